/*
 * Forwards a tap on the save control to runWatermarkRemoval on the video screen, holding no state
 * itself.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class RepaintVideoSaveClickListener implements View.OnClickListener {
    final MainRepaintVideoActivity activity;

    RepaintVideoSaveClickListener(MainRepaintVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.runWatermarkRemoval();
    }
}
