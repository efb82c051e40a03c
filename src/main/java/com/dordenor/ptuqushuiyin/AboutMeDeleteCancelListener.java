/*
 * Dialog button handler that closes the account screen's delete-confirmation dialog if it is still
 * open, whichever button was pressed.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class AboutMeDeleteCancelListener implements DialogInterface.OnClickListener {
    final AboutMeActivity activity;

    AboutMeDeleteCancelListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both checks keep a repeated tap or an already cleared dialog from failing. Nulling the
        // field records that no dialog is open now.
        if (this.activity.deleteDialog != null && this.activity.deleteDialog.isShowing()) {
            this.activity.deleteDialog.dismiss();
            this.activity.deleteDialog = null;
        }
    }
}
