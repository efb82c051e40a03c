/*
 * Handles the rationale dialog's reject button: it cancels the dialog, then finishes the activity
 * held by the handler that created it.
 */
package app.imagetools;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final RationaleDialogHandler host;

    FinishOnClickListener(RationaleDialogHandler host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        host.activity.finish();
    }
}
