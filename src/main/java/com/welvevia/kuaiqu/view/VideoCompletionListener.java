/*
 * When playback ends, it hides the media controller and forwards the event to the view's own
 * completion listener. It passes the view's current player rather than the callback argument.
 */
package com.welvevia.kuaiqu.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final MyVideoView video;

    VideoCompletionListener(MyVideoView myVideoView) {
        this.video = myVideoView;
    }

    public void onCompletion(MediaPlayer mp) {
        if (video.mediaController != null) {
            video.mediaController.hide();
        }
        if (video.onCompletionListener != null) {
            video.onCompletionListener.onCompletion(video.mediaPlayer);
        }
    }
}
