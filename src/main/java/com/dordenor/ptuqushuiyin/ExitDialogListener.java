/*
 * Closes the splash activity when the attached dialog button is pressed, whatever button index is
 * reported.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    private final SplashActivity activity;

    ExitDialogListener(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
