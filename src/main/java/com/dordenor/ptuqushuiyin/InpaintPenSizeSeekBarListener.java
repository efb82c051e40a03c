/*
 * Keeps the inpaint pen size in step with a seek bar and stores the last progress so the release
 * handler can show it.
 */
package com.dordenor.ptuqushuiyin;

import android.widget.SeekBar;
import android.widget.Toast;

class InpaintPenSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final InpaintActivity activity;
    int progress;

    InpaintPenSizeSeekBarListener(InpaintActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Applied on every change, including programmatic ones, since fromUser is not checked.
        this.progress = progress;
        this.activity.paintView.setPenSize(this.progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Shows the final value as text, e.g. progress 12 gives the toast "12", then applies it
        // once more.
        Toast.makeText(this.activity.getApplicationContext(), "" + this.progress, Toast.LENGTH_SHORT).show();
        this.activity.paintView.setPenSize(this.progress);
    }
}
