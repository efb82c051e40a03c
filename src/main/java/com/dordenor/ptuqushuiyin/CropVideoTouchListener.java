/*
 * Consumes every touch on the view it is attached to, so the view's own touch handling never
 * receives those events.
 */
package com.dordenor.ptuqushuiyin;

import android.view.MotionEvent;
import android.view.View;

class CropVideoTouchListener implements View.OnTouchListener {
    CropVideoTouchListener(MainCropVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        return true; // break Listener chain
    }

    final MainCropVideoActivity activity;
}
