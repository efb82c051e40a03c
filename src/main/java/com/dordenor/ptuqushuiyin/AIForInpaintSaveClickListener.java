/*
 * Click handler for saving the inpaint result to the gallery. It allows a fixed number of free
 * saves, counted in stored settings, and after that it requires VIP access.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.Toast;

import app.imagetools.PermissionPageManager;
import app.imagetools.SettingsPrefs;

class AIForInpaintSaveClickListener implements View.OnClickListener{
    final AIForInpaintActivity activity;

    AIForInpaintSaveClickListener(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // Without storage permission nothing is saved or counted, and only a toast is shown.
        if (PermissionPageManager.checkStoragePermission(activity, activity, 0, false)) {
            // With a limit of 3, three clicks move the stored count from 0 to 1, 1 to 2, and 2 to
            // 3. The fourth click takes the VIP branch.
            if (SettingsPrefs.getAiRepaintCount(activity) < SettingsPrefs.promptStepTimes) {
                int c = SettingsPrefs.getAiRepaintCount(activity);
                c++;
                SettingsPrefs.setAiRepaintCount(activity, c);

                // Save to gallery directly
                activity.saveResultToGallery();
            } else {
                // If checkVipAccess returns false, nothing is saved.
                if (!activity.checkVipAccess()) {
                    return;
                } else {
                    // Save to gallery directly
                    activity.saveResultToGallery();
                }
            }

        } else {
            Toast.makeText(activity, "没有读写【存储】权限，请到我的授权!", Toast.LENGTH_SHORT).show();
        }
    }
}
