/*
 * Opens the picture picker for inpainting when storage permission is granted, tagging the intent
 * with the calling screen's name. Without permission, only a toast is shown.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.imagetools.PermissionPageManager;

class InpaintPickImageClickListener implements View.OnClickListener {
    final InpaintActivity activity;

    InpaintPickImageClickListener(InpaintActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (PermissionPageManager
                .checkStoragePermission(this.activity, this.activity, 0,
                        false)) {
            Intent intent = new Intent(this.activity,
                    SelectOriginalPictruesActivity.class);
            intent.putExtra("actvity_tag", "inpaint_activity");
            // The picked result returns to the activity under its requestPickImage code.
            this.activity.startActivityForResult(intent, this.activity.requestPickImage);
            return;
        }
        Toast.makeText(this.activity, "没有【存储】权限，请先授权。", Toast.LENGTH_SHORT).show();
    }
}
