/*
 * Converts the range seek bar's percent positions into start and end seconds of the video, shows
 * them in the title and stores them in settings as whole seconds.
 */
package com.dordenor.ptuqushuiyin;

import com.welvevia.kuaiqu.view.RangeSeekBar;

import app.imagetools.LogUtils;
import app.imagetools.SettingsPrefs;

class CropRangeListener implements RangeSeekBar.OnRangeChangedListener {
    private final MainCropVideoActivity activity;

    CropRangeListener(MainCropVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRangeChanged(double minPercent, double maxPercent) {
        // Percentages are truncated first: 25.7 becomes 25, and with a 60-second duration the
        // start is 25 * 60 / 100 = 15.
        final float time_min = ((int) minPercent) * activity.getDurationSeconds() / 100;
        final float time_max = ((int) maxPercent) * activity.getDurationSeconds() / 100;
        final String showMessage = "时间裁剪:从第" + time_min + "秒到第" + time_max + "秒";
        activity.showTitleText.setText(showMessage);
        SettingsPrefs.setCropVideoTimeMin(activity, (int) time_min);
        SettingsPrefs.setCropVideoTimeMax(activity, (int) time_max);
        LogUtils.logDebug("=======2222====video long:" + time_max);
    }
}
