/*
 * Forwards a tap to the video screen's openVideoPicker. The listener holds no state of its own.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class RepaintVideoClickListener implements View.OnClickListener {
    final MainRepaintVideoActivity activity;

    RepaintVideoClickListener(MainRepaintVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openVideoPicker();
    }
}
