/*
 * Main-thread handler for the video screen. Message 0 syncs the seek bar and played-time label
 * with the playback position. The other messages set up the draw view.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class MainRepaintVideoProgressHandler extends Handler {
    final MainRepaintVideoActivity activity;

    MainRepaintVideoProgressHandler(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The position is in milliseconds, the same unit that the prepared listener uses
                // for setMax.
                int pos = MainRepaintVideoActivity.videoView.getCurrentPosition();
                MainRepaintVideoActivity.seekBar.setProgress(pos);
                // Show the duration on label
                int totalSec = pos / 1000;
                // For example, a position of 65,500 ms gives totalSec 65, min 1, hour 0 and sec 5,
                // shown as 00:01:05.
                int min = totalSec / 60;
                int hour = min / 60;
                int sec = totalSec % 60;
                min = min % 60;
                MainRepaintVideoActivity.playedView.setText(String.format("%02d:%02d:%02d",
                        hour, min, sec));

                // The handler re-posts message 0 with no delay, so the loop keeps running on this
                // looper until the message is removed.
                sendEmptyMessage(0);
                break;
            case 2:
                // Message 2 only asks the activity to set up drawing if it needs to.
                activity.initDrawIfNeeded();
                break;
            case 1:
                // Messages 1 and 3 set the same icon; they differ only in whether the draw view
                // puts the kept boxes back (3, after a new video).
                activity.playPauseButton.setBackgroundResource(R.drawable.stop_red);
                activity.initDrawView(false);
                break;
            case 3:
                activity.playPauseButton.setBackgroundResource(R.drawable.stop_red);
                activity.initDrawView(true);
                break;
        }
        super.handleMessage(msg);
    }
}
