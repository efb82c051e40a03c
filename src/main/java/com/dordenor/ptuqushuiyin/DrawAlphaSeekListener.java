/*
 * Feeds the alpha seek bar into CoverActivity's paintView. Each progress change sets the drawing
 * alpha at once, and releasing the thumb shows the last value in a toast and applies it again.
 */
package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;
import android.widget.Toast;

class DrawAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final CoverActivity activity;
	/**
	 * Last progress seen, kept so that onStopTrackingTouch can show it and reapply it.
	 */
	int progressValue;

	DrawAlphaSeekListener(CoverActivity coverActivity) {
		super();
		this.activity = coverActivity;
		this.progressValue = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		progressValue = progress;
		activity.paintView.setDrawToolAlpha(progressValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Toast.makeText(activity.getApplicationContext(), "" + progressValue, Toast.LENGTH_SHORT).show();
		activity.paintView.setDrawToolAlpha(progressValue);
	}

}
