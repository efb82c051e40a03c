/*
 * Closes the finish screen's save dialog on any button press and clears the field. saveDialog must
 * be non-null when this runs.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final FinishDealActivity activity;

    FinishDialogClickListener(FinishDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.saveDialog.dismiss();
        this.activity.saveDialog = null;
    }
}
