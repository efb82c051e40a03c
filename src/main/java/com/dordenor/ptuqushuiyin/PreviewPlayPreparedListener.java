/*
 * Starts the activity's current video view as soon as its media is prepared, for playback
 * requested through onPlayClicked.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;

class PreviewPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    PreviewPlayPreparedListener(PicturesPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.videoView.start();
    }

    final PicturesPreviewActivity activity;
}
