/*
 * Lower-thumb listener of the range bar. Once the shared skip counter reaches three, it stores the
 * new minimum and reports the current minimum and maximum to the range listener.
 */
package com.welvevia.kuaiqu.view;

import app.imagetools.LogUtils;

class MinValueListener implements SingleSeekBar.OnValueChangedListener {

    final RangeSeekBar bar;

    MinValueListener(RangeSeekBar rangeBar) {
        this.bar = rangeBar;
    }

    @Override
    public void onValueChanged(double value) {
        // the first three callbacks are ignored
        if (bar.skipCount >= 3) {
            LogUtils.logDebug("===========double i:" + value);
            bar.minValue = value;
            if (null != bar.rangeListener) {
                bar.rangeListener.onRangeChanged(bar.minValue, bar.maxValue);
            }
        } else {
            // The counter is shared with the max listener, so skipped calls from both thumbs count
            // toward the same three.
            bar.skipCount++;
        }
    }
}
