/*
 * Dismisses the inpaint screen's warning dialog on any button and clears the field. warmDialog
 * must be set when this runs.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class InpaintDialogClickListener implements DialogInterface.OnClickListener {
    final InpaintActivity activity;

    InpaintDialogClickListener(InpaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.warmDialog.dismiss();
        this.activity.warmDialog = null;
    }
}
