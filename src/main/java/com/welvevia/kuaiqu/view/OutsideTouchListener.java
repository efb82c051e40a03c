/*
 * Touch interceptor installed by BasePopup. It dismisses the popup on a touch outside its window
 * and consumes that event. Other touches return false and are handled normally.
 */
package com.welvevia.kuaiqu.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final BasePopup<?> popup;

    OutsideTouchListener(BasePopup<?> basePopup) {
        this.popup = basePopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
