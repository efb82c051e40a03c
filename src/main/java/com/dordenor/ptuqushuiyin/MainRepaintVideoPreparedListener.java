/*
 * Runs when the video is prepared: it sizes the view, sets the seek range and duration label,
 * starts playback and signals the draw handler.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;
import android.util.Log;

class MainRepaintVideoPreparedListener implements MediaPlayer.OnPreparedListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoPreparedListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.adjustVideoSize(1);
        int duration = MainRepaintVideoActivity.videoView.getDuration();
        Log.d("onCompletion", "" + duration);
        // Set the range of the slider according to the duration
        MainRepaintVideoActivity.seekBar.setMax(duration);
        // Show the duration on label
        int totalSec = duration / 1000;
        // For a duration of 3,725,000 ms: totalSec is 3725, min is 62, hour is 1, sec is 5, and
        // min becomes 2, so the label reads 01:02:05.
        int min = totalSec / 60;
        int hour = min / 60;
        int sec = totalSec % 60;
        min = min % 60;
        MainRepaintVideoActivity.durationView.setText(String.format("%02d:%02d:%02d", hour, min, sec));

        // Actual start the video for playing
        MainRepaintVideoActivity.videoView.start();

        // The button shows pause while the video plays.
        activity.playPauseButton.setBackgroundResource(R.drawable.pause);

        activity.drawHandler.sendEmptyMessage(0);
    }
}
