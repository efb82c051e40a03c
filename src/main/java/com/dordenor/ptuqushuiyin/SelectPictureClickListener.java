/*
 * Opens the picture picker for the AI inpaint screen once the storage permission check passes,
 * passing the extra actvity_tag with value inpaint_activity and expecting the result under the
 * activity's requestPick code. If the check fails, a toast asks the user to grant storage access.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.imagetools.PermissionPageManager;

class SelectPictureClickListener implements View.OnClickListener {
    final AIForInpaintActivity activity;

    SelectPictureClickListener(AIForInpaintActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        boolean result = PermissionPageManager.checkStoragePermission(activity, activity, 0, false);
        if(result) {
            Intent intent = new Intent(activity, SelectOriginalPictruesActivity.class);
            intent.putExtra("actvity_tag", "inpaint_activity");
            activity.startActivityForResult(intent, activity.requestPick);
        } else {
            Toast.makeText(activity, "没有读写【存储】权限，请到我的授权!", Toast.LENGTH_SHORT).show();
        }
    }
}
