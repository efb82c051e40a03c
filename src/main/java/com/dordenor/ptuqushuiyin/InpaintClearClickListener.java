/*
 * Calls clear on the inpaint canvas when the clear control is tapped, keeping no state itself.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class InpaintClearClickListener implements View.OnClickListener {
    final InpaintActivity activity;

    InpaintClearClickListener(InpaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.paintView.clear();
    }
}
