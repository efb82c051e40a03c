/*
 * Dispatches taps on the cover-crop screen's buttons by view id. Cover opens CoverActivity for the
 * current photo path, and crop starts cropping the image URI after a storage permission check.
 * Select opens the picture popup, save copies the photo file into the save directory and refreshes
 * the gallery and the media cache, and back finishes the activity.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;
import app.imagetools.FileCopier;
import app.imagetools.MediaScanUtils;
import app.imagetools.PermissionPageManager;

class CoverCropButtonsListener implements View.OnClickListener {
    private final CoverCropActivity activity;
    CoverCropButtonsListener(CoverCropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cover){
            if(activity.photoPath!=null) {
                Intent intent = new Intent(activity, CoverActivity.class);
                intent.putExtra("path", activity.photoPath);
                // Request code 1200 identifies this request when the activity receives the cover
                // result.
                activity.startActivityForResult(intent, 1200);
            }else if(activity.imageUri!=null) {
                Toast.makeText(activity,"没有权限获取此图片的路径",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(activity, "请先选择照片！", Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.crop) {
            if(activity.imageUri!=null) {
                // When the permission check returns false, nothing further happens on this tap.
                boolean result= PermissionPageManager.checkStoragePermission(activity, activity, 0, false);
                if(result) {
                    activity.startCrop(activity.imageUri);
                }
            }else {
                Toast.makeText(activity, "请先选择照片！", Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.select_picture) {
            activity.showPopupMenu(activity, activity.selectPictureButton);
        }else if(v.getId()==R.id.save_pictrue) {
            if(activity.photoPath!=null) {
                // The source file stays in place; the destination name comes from the activity's
                // buildSaveName for that path.
                String destPath = AppDirs.saveDir + File.separator + activity.buildSaveName(activity.photoPath);
                boolean result = FileCopier.copyFile(activity.photoPath, destPath);
                if(result) {
                    Toast.makeText(activity, "保存成功!", Toast.LENGTH_SHORT).show();
                    // The gallery scan and the media store refresh run only after a successful
                    // copy.
                    MediaScanUtils.refreshGalleryFile(activity, AppDirs.saveDir);
                    MediaStoreLoader.getInstance(activity).refresh();
                }else
                    Toast.makeText(activity, "保存照片不成功！原因可能是无法读取数据。", Toast.LENGTH_SHORT).show();
            }else if(activity.imageUri!=null) {
                Toast.makeText(activity,"没有权限获取此图片的路径！",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(activity, "没有要保存的照片", Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId()==R.id.back_covercrop) {
            activity.finish();
        }
    }
}
