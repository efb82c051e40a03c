package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;

/**
 * Starts playback once the player is prepared. It is installed only after play is clicked.
 */
class PreviewPreparedListener2 implements MediaPlayer.OnPreparedListener {
    PreviewPreparedListener2(PicturesPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.videoView.start();
    }

    final PicturesPreviewActivity activity;
}
