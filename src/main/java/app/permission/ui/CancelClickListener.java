/*
 * Negative-button handler for the denial dialog. It only cancels the dialog, so the permission
 * stays ungranted and the activity stays open.
 */
package app.permission.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener  {
    final PermissionActivity activity;

    CancelClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
