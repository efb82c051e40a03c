/*
 * Negative-button handler for the rationale dialog. It cancels the dialog and finishes the
 * activity, which it reaches through the owning RationaleCallback. The pending request is left
 * untouched.
 */
package app.permission.ui;

import android.content.DialogInterface;

import app.imagetools.LogUtils;

class RejectExitListener implements DialogInterface.OnClickListener  {
    final RationaleCallback owner;

    RejectExitListener(RationaleCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.logDebug("=========2===request=====permission");
        dialog.cancel();
        owner.activity.finish();
    }
}
