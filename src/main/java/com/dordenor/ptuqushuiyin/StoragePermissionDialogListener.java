/*
 * Dismisses the dialog, then requests storage permission with code 101 only when the stored write
 * permission state is 0. Any other value shows a long toast saying storage was refused before and
 * must be granted from the My page.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;
import android.widget.Toast;

import app.permission.ui.PermissionActivity;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    private final MainMenuActivity activity;

    StoragePermissionDialogListener(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int permission = PermissionActivity.getWritePermission(activity);
        if (permission != 0) {
            Toast.makeText(activity, "此前已拒绝过【存储】权限，请到【我的】授权。", Toast.LENGTH_LONG).show();
            return;
        }
        activity.checkStoragePermission(101, true);
    }
}
