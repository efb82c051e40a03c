/*
 * Never consumes touches: returning false lets the touched view handle every event as it normally
 * would.
 */
package com.dordenor.ptuqushuiyin;

import android.view.MotionEvent;
import android.view.View;

class CoverCropTouchListener implements View.OnTouchListener {
    private final CoverCropActivity activity;

    CoverCropTouchListener(CoverCropActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
