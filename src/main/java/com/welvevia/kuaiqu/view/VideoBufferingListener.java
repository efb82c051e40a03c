/*
 * Records the player's latest buffering percentage, from 0 to 100, on the video view.
 */
package com.welvevia.kuaiqu.view;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MyVideoView video;

    VideoBufferingListener(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        video.currentBufferPercentage = percent;
    }
}
