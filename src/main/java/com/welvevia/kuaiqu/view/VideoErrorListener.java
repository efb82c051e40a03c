/*
 * Player error handler that logs both error codes, hides the controller and offers the error to
 * the view's error listener. It returns true on every path, so MediaPlayer treats the error as
 * handled and does not follow it with a completion callback.
 */
package com.welvevia.kuaiqu.view;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final MyVideoView video;

    VideoErrorListener(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(video.TAG, "Error: " + framework_err + "," + impl_err);
        if (video.mediaController != null) {
            video.mediaController.hide();
        }

        if (video.onErrorListener == null || !video.onErrorListener.onError(video.mediaPlayer, framework_err, impl_err)) {
            if (video.getWindowToken() != null) {
                video.context.getResources();
            }
        }
        return true;
    }
}
