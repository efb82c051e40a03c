/*
 * On the deny button, it sets the stored reject-permission count to 1, shows a toast pointing to
 * the settings screen for granting later, and dismisses the dialog.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;
import android.widget.Toast;

import app.imagetools.SettingsPrefs;

class DenyPermissionDialogListener implements DialogInterface.OnClickListener {
    private final MainMenuActivity activity;

    DenyPermissionDialogListener(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsPrefs.setRejectPermissionCount(activity, 1);
        Toast.makeText(activity, "默认不授权，不再提示，需要授权请到【设置】", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
