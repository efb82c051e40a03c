package com.welvevia.kuaiqu.view;

import app.imagetools.LogUtils;

class MinValueListener implements SingleSeekBar.OnValueChangedListener {

    final RangeSeekBar bar;

    MinValueListener(RangeSeekBar rangeBar) {
        this.bar = rangeBar;
    }

    @Override
    public void onValueChanged(double i) {
        // the first three callbacks are ignored
        if (bar.skipCount >= 3) {
            LogUtils.logDebug("===========double i:" + i);
            bar.minValue = i;
            if (null != bar.rangeListener) {
                bar.rangeListener.onRangeChanged(bar.minValue, bar.maxValue);
            }
        } else {
            bar.skipCount++;
        }
    }
}
