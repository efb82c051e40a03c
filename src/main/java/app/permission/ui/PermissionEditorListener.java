/*
 * Positive-button handler for the denial dialog. It passes the activity itself as the Context to
 * openPermissionEditor, which starts the chain of settings-screen fallbacks.
 */
package app.permission.ui;

import android.content.DialogInterface;

class PermissionEditorListener implements DialogInterface.OnClickListener  {
    final PermissionActivity activity;

    PermissionEditorListener(PermissionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPermissionEditor(activity);
    }
}
