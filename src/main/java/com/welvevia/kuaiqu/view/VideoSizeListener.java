/*
 * Size-change callback. It copies the player's current video size into the view, notifies the
 * view's size listener, and fixes the surface buffer to that size when both dimensions are
 * non-zero.
 */
package com.welvevia.kuaiqu.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final MyVideoView video;

    VideoSizeListener(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reads the size from the player rather than from the width and height arguments.
        video.videoWidth = mp.getVideoWidth();
        video.videoHeight = mp.getVideoHeight();

        // The listener is called before the surface size is updated.
        if (video.sizeChangeListener != null) {
            video.sizeChangeListener.onSizeChanged();
        }
        if (video.videoWidth != 0 && video.videoHeight != 0) {
            video.getHolder().setFixedSize(video.videoWidth, video.videoHeight);
        }
    }
}
