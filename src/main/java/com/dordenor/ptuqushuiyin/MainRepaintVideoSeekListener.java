package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;

/**
 * Seek bar listener that moves video playback to the position the user drags to.
 */
class MainRepaintVideoSeekListener implements SeekBar.OnSeekBarChangeListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoSeekListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user move playback. The handler's own setProgress calls come with
        // fromUser false, so they do not seek back.
        if (fromUser)
            MainRepaintVideoActivity.videoView.seekTo(progress);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
