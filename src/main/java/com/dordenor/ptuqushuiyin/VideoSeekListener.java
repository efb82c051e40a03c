/*
 * Seeks the crop screen's video to the seek bar's position when the user drags it.
 */
package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;

class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainCropVideoActivity activity;

    VideoSeekListener(MainCropVideoActivity mainCropVideoActivity) {
        activity = mainCropVideoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set from code are ignored, so only user drags seek. Progress is in the video's
        // milliseconds, matching the max set when the video is prepared.
        if (fromUser) {
            MainCropVideoActivity.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
