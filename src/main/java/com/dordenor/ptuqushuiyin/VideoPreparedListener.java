/*
 * Once the video is prepared, sizes it, sets the seek bar range and the duration label, starts
 * playback, and starts progress updates through the activity's handler.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final MainCropVideoActivity activity;

    VideoPreparedListener(MainCropVideoActivity mainCropVideoActivity){
        activity = mainCropVideoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.adjustVideoSize(1);
        int duration = MainCropVideoActivity.videoView.getDuration();
        Log.d("onCompletion", duration + "");
        MainCropVideoActivity.seekBar.setMax(duration);
        // Example: 3725000 ms gives d 3725, h 1, m 2 and s 5, shown as "01:02:05"; the seek bar
        // itself keeps milliseconds.
        int d = duration / 1000;
        final int h = d / 3600;
        final int m = d / 60 % 60;
        final int s = d % 60 % 60;
        String strTime = String.format("%02d:%02d:%02d", h, m, s);
        MainCropVideoActivity.durationText.setText(strTime);
        MainCropVideoActivity.videoView.start();
        activity.playPauseButton.setBackgroundResource(R.drawable.stop_red);
        activity.progressHandler.sendEmptyMessage(0);
    }
}
