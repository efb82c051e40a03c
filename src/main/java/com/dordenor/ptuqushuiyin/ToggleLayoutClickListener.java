/*
 * Flips the drawing layer between visible and invisible on each tap.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class ToggleLayoutClickListener implements View.OnClickListener {
    final MainRepaintVideoActivity activity;

    ToggleLayoutClickListener(MainRepaintVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE is not INVISIBLE, so a gone layer is set to VISIBLE.
        this.activity.drawLayout.setVisibility(this.activity.drawLayout.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
