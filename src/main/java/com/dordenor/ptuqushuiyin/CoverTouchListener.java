/*
 * Touch listener for CoverActivity that consumes nothing: onTouch always returns false, so each
 * event goes on to the view's own handling.
 */
package com.dordenor.ptuqushuiyin;

import android.view.MotionEvent;
import android.view.View;

class CoverTouchListener implements View.OnTouchListener {
	final CoverActivity activity;


	CoverTouchListener(CoverActivity coverActivity) {
		activity = coverActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;

	}

}
