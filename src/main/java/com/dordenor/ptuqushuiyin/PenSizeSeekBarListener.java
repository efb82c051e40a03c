/*
 * Feeds the seek bar value to the paint view as the pen size while the bar moves and keeps the
 * last value in progress. On release it shows that value in a toast and applies it once more.
 */
package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;
import android.widget.Toast;

class PenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AIForInpaintActivity activity;
    int progress;

    PenSizeSeekBarListener(AIForInpaintActivity activity) {
        this.activity=activity;
        this.progress=0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
        this.progress=progress;
        activity.paintView.setPenSize(this.progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Toast.makeText(activity.getApplicationContext(), progress + "", Toast.LENGTH_SHORT).show();
        activity.paintView.setPenSize(progress);
    }
}
