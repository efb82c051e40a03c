/*
 * Runs when the player is prepared. It marks the view ready, notifies the caller's listener,
 * enables the controller and reads the video size. With a known size it fixes the surface to that
 * size, but seeks or starts only if the surface already matches; otherwise surfaceChanged does
 * that once the matching size arrives. With a zero dimension it applies any pending seek and start
 * right away.
 */
package com.welvevia.kuaiqu.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyVideoView video;

    VideoPreparedListener(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public void onPrepared(MediaPlayer mp) {
        video.isPrepared = true;

        if (video.onPreparedListener != null) {
            // The caller's listener runs before the size is read, so it sees the width and height
            // stored before this preparation.
            video.onPreparedListener.onPrepared(video.mediaPlayer);
        }

        if (video.mediaController != null) {
            video.mediaController.setEnabled(true);
        }
        video.videoWidth = mp.getVideoWidth();
        video.videoHeight = mp.getVideoHeight();

        // A zero dimension means the player has no video size yet, or there is no video track, so
        // the surface is not resized.
        if (video.videoWidth != 0 && video.videoHeight != 0) {
            video.getHolder().setFixedSize(video.videoWidth, video.videoHeight);

            if (video.surfaceWidth == video.videoWidth && video.surfaceHeight == video.videoHeight) {

                int seekToPosition = video.seekWhenPrepared;
                if (video.seekWhenPrepared != 0) {
                    video.mediaPlayer.seekTo(video.seekWhenPrepared);
                    // The pending seek is cleared after use; the show(0) test below reads the
                    // position kept in seekToPosition, as the async seek may not have moved yet.
                    video.seekWhenPrepared = 0;
                }
                // startWhenPrepared is cleared once it has been used.
                if (video.startWhenPrepared) {
                    video.mediaPlayer.start();
                    video.startWhenPrepared = false;
                    if (video.mediaController != null) {
                        video.mediaController.show();
                    }
                } else if (!video.isPlaying() && (seekToPosition != 0 || video.getCurrentPosition() > 0)) {
                    if (video.mediaController != null) {
                        video.mediaController.show(0);
                    }
                }
            }
        } else {
            if (video.seekWhenPrepared != 0) {
                video.mediaPlayer.seekTo(video.seekWhenPrepared);
                video.seekWhenPrepared = 0;
            }
            if (video.startWhenPrepared) {
                video.mediaPlayer.start();
                video.startWhenPrepared = false;
            }
        }
    }
}
