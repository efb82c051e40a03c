/*
 * Feeds the stroke-width seek bar into CoverActivity's paintView. Each progress change sets the
 * stroke width at once, and releasing the thumb shows the last value in a toast and applies it
 * again.
 */
package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;
import android.widget.Toast;

class StrokeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Last progress seen, kept so that onStopTrackingTouch can show it and reapply it.
	 */
	int strokeValue;
	final CoverActivity activity;


	StrokeWidthSeekListener(CoverActivity coverActivity) {
		super();
		this.activity = coverActivity;
		strokeValue = 0;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		strokeValue = progress;
		activity.paintView.setDrawToolStrokeWidth(strokeValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Toast.makeText(activity.getApplicationContext(), "" + strokeValue,
				Toast.LENGTH_SHORT).show();
		activity.paintView.setDrawToolStrokeWidth(strokeValue);
	}

}
