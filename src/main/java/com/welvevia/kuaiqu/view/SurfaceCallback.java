/*
 * Handles the surface lifecycle for the video view. Creation stores the holder and opens the
 * video. A size change records the surface size and starts playback once it matches a prepared
 * video. Destruction hides the controller and releases the player.
 */
package com.welvevia.kuaiqu.view;

import android.view.SurfaceHolder;

import app.imagetools.LogUtils;

class SurfaceCallback implements SurfaceHolder.Callback {
    final MyVideoView video;

    SurfaceCallback(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        video.surfaceWidth = w;
        video.surfaceHeight = h;

        LogUtils.logDebug("=============w:" + w + "===h:" + h);

        // Playback starts here only when the surface already has the video's size. The prepared
        // listener covers the case where that size arrived before preparation finished.
        if (video.mediaPlayer != null && video.isPrepared && video.videoWidth == w && video.videoHeight == h) {
            if (video.seekWhenPrepared != 0) {
                video.mediaPlayer.seekTo(video.seekWhenPrepared);
                // The pending seek is applied once and then cleared.
                video.seekWhenPrepared = 0;
            }
            video.mediaPlayer.start();
            if (video.mediaController != null) {
                video.mediaController.show();
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        video.surfaceHolder = holder;
        video.openVideo();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

        video.surfaceHolder = null;

        if (video.mediaController != null) {
            video.mediaController.hide();
        }

        if (video.mediaPlayer != null) {
            // The player is reset, released and set to null, so later callbacks see no player. A
            // new one is opened only when the next surface is created.
            video.mediaPlayer.reset();
            video.mediaPlayer.release();
            video.mediaPlayer = null;
        }
    }

}
