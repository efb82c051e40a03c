/*
 * Upper-thumb listener of the range bar. It shares skipCount with the lower-thumb listener, so the
 * first three callbacks from either thumb are dropped. After that it stores the maximum and
 * reports both bounds.
 */
package com.welvevia.kuaiqu.view;

class MaxValueListener implements SingleSeekBar.OnValueChangedListener {
    final RangeSeekBar bar;

    MaxValueListener(RangeSeekBar rangeBar) {
        this.bar = rangeBar;
    }

    @Override
    public void onValueChanged(double value) {
        if (bar.skipCount >= 3) {
            bar.maxValue = value;
            if (null != bar.rangeListener) {
                bar.rangeListener.onRangeChanged(bar.minValue, bar.maxValue);
            }
        } else {
            bar.skipCount++;
        }
    }
}
