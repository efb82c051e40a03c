/*
 * Dialog OK handler that closes the delete dialog and clears the activity's reference to it.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class AboutMeDeleteOkListener implements DialogInterface.OnClickListener{
    final AboutMeActivity activity;

    AboutMeDeleteOkListener(AboutMeActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The guard leaves the field untouched when the dialog is already gone, so repeated calls
        // do nothing.
        if (activity.deleteDialog != null && activity.deleteDialog.isShowing()) {
            activity.deleteDialog.dismiss();
            activity.deleteDialog = null;
        }
    }
}
