package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

/**
 * Closes the logout dialog if it is showing, then sends the logout request in the background.
 */
class AboutMeLogoutOkListener implements DialogInterface.OnClickListener{
    final AboutMeActivity activity;

    AboutMeLogoutOkListener(AboutMeActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Close dialog
        if (activity.logoutDialog != null && activity.logoutDialog.isShowing()) {
            activity.logoutDialog.dismiss();
            activity.logoutDialog = null;
        }
        // Called even when the dialog was already gone, so every OK tap sends one logout request.
        activity.logoutAsync();
    }
}
