/*
 * Touch listener that consumes every touch on its view.
 */
package com.dordenor.ptuqushuiyin;

import android.view.MotionEvent;
import android.view.View;

class MainRepaintVideoTouchListener implements View.OnTouchListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoTouchListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for every action means the view's own touch handling never receives these
        // events.
        return true;
    }
}
