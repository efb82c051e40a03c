/*
 * Passes SeekBar progress on as a double, but only for moves made by the user, so setProgress
 * calls from code are not reported back.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to 100 that reports the value the user moves it to.
 */
public class SingleSeekBar extends SeekBar {

	public interface OnValueChangedListener {
		void onValueChanged(double value);
	}

	public SingleSeekBar(Context context) {
		super(context);
		setMax(100);
	}

	public void setOnValueChangedListener(final OnValueChangedListener listener) {
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress set in code, as RangeSeekBar does, arrives with fromUser false.
				if (fromUser) {
					listener.onValueChanged(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
