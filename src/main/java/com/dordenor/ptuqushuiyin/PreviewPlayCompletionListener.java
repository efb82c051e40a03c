/*
 * When playback started through onPlayClicked ends, this listener returns the preview to its
 * paused state with the cover and play button shown again.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;

class PreviewPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    PreviewPlayCompletionListener(PicturesPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.activity.pauseVideo();
    }

    final PicturesPreviewActivity activity;
}
