/*
 * Dialog cancel handler that closes the logout dialog without logging out.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class AboutMeLogoutCancelListener implements DialogInterface.OnClickListener{
    final AboutMeActivity activity;

    AboutMeLogoutCancelListener(AboutMeActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is cleared only after a dismiss, so a second call finds null and does nothing.
        if (activity.logoutDialog != null && activity.logoutDialog.isShowing()) {
            activity.logoutDialog.dismiss();
            activity.logoutDialog = null;
        }
    }
}
