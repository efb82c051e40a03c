/*
 * Saves the painted image, allowing SettingsPrefs.promptRepeatTimes free trial saves and then
 * requiring VIP access. With a limit of 3, counts 0, 1 and 2 each save and bump the count, and
 * from count 3 on every save goes through checkVipAccess.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.Toast;

import app.common.AppDirs;
import app.imagetools.PermissionPageManager;
import app.imagetools.SettingsPrefs;

class InpaintTrialClickListener implements View.OnClickListener {

    final InpaintActivity activity;


    InpaintTrialClickListener(InpaintActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        boolean hasSDCardPermission = PermissionPageManager.checkStoragePermission(activity, activity, 0, false);
        if (hasSDCardPermission) {
            if (SettingsPrefs.getSaveCount(activity) < SettingsPrefs.promptRepeatTimes) {
                int testTimes = SettingsPrefs.getSaveCount(activity) + 1;
                Toast.makeText(activity, "您有" + SettingsPrefs.promptRepeatTimes + "次去图片水印机会，这是第" + testTimes + "次试用", Toast.LENGTH_SHORT).show();
                activity.savePaintedImage(AppDirs.inpaintDir);
                // The count goes up only after savePaintedImage returns, and only on the trial
                // branch.
                SettingsPrefs.setSaveCount(activity, SettingsPrefs.getSaveCount(activity)+1);
            } else {
                if (activity.checkVipAccess()) {
                    activity.savePaintedImage(AppDirs.inpaintDir);
                }
            }
        } else {
            Toast.makeText(activity,"没有【存储】权限，请先授权。",Toast.LENGTH_SHORT).show();
        }
    }
}
