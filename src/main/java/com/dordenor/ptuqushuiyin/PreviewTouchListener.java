/*
 * On each finger-down touch, posts message 4 to PicturesPreviewActivity's delayHandler after 10
 * ms. Returns false so the touch still reaches the view's normal handling.
 */
package com.dordenor.ptuqushuiyin;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener
 */
class PreviewTouchListener implements View.OnTouchListener {
	final PicturesPreviewActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.delayHandler.sendEmptyMessageDelayed(4, 10);
		}
		return false;
	}

	PreviewTouchListener(PicturesPreviewActivity activity) {
		super();
		this.activity = activity;
	}

}
