package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A time range of the video in percent: the upper bar sets where it starts, the lower bar where
 * it ends. Both start at the whole video, 0 to 100.
 */
public class RangeSeekBar extends LinearLayout {
	int skipCount = 0;
	/**
	 * Percent of the video, 0 to 100.
	 */
	double minValue = 0;
	double maxValue = 100;
	OnRangeChangedListener rangeListener;
	private SingleSeekBar minBar;
	private SingleSeekBar maxBar;

	public interface OnRangeChangedListener {
		void onRangeChanged(double minPercent, double maxPercent);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		minBar = new SingleSeekBar(context);
		maxBar = new SingleSeekBar(context);
		// The lower bar starts full, so the range is the whole video.
		maxBar.setProgress(100);
		minBar.setOnValueChangedListener(new MinValueListener(this));
		maxBar.setOnValueChangedListener(new MaxValueListener(this));
		addView(minBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(maxBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A video of this many seconds is shown: the range goes back to the whole video (the bars
	 * work in percent, so the length itself is not kept).
	 */
	public void setCurrentVideoDuration(int seconds) {
		// Fields and bars go back together so they agree.
		minValue = 0;
		maxValue = 100;
		minBar.setProgress(0);
		maxBar.setProgress(100);
	}

	public void setProgressColor(int color) {
		// setProgressTintList needs API 21 or later.
		minBar.setProgressTintList(ColorStateList.valueOf(color));
		maxBar.setProgressTintList(ColorStateList.valueOf(color));
	}

	/**
	 * One listener; a new one replaces it.
	 */
	public void setOnRangeChangeListener(OnRangeChangedListener listener) {
		rangeListener = listener;
	}
}
