/*
 * On confirm, stores the first-alert flag as 1 and then opens the main menu; this listener does
 * not dismiss the dialog itself.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

import app.util.PrefsHelper;

class SplashPermissionDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    SplashPermissionDialogListener(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsHelper.setAlertFirst(activity, 1);
        activity.startMainMenu();
    }
}
