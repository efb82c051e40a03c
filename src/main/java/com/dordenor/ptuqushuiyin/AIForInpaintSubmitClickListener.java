/*
 * Handles the submit tap for AI inpainting. After a storage permission check, it posts the
 * upload-start code to the activity's handler and shrinks a large source bitmap into a temporary
 * PNG. It then saves the painted mask at the matching size and hands both file paths to
 * AiRepaintRequestTask on a new thread.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.common.AppDirs;
import app.tools.common.util.BitmapSaver;
import app.imagetools.PermissionPageManager;

class AIForInpaintSubmitClickListener implements View.OnClickListener {
    final AIForInpaintActivity activity;

    AIForInpaintSubmitClickListener(AIForInpaintActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        boolean result = PermissionPageManager.checkStoragePermission(activity, activity, 0, false);
        // Without permission it stops here, and nothing is posted to the handler.
        if(!result) {
            return;
        }
        if (activity.bitmap != null) {
            Message startMsg=new Message();
            startMsg.what=activity.codeUploadStart;
            activity.resultHandler.sendMessage(startMsg);
            String imagePath=activity.resultPath;
            double width = activity.bitmap.getWidth();
            double height = activity.bitmap.getHeight();
            // images whose longer side reaches this size are scaled down before upload
            double scale = 1000;
            double max=Math.max(width, height);
            if (max>= scale) {
                // Example: a 2000x1500 bitmap gives ratio 1000 / 2000 = 0.5, so a 1000x750 copy is
                // saved and uploaded, while a bitmap whose longer side is 999 is sent from
                // resultPath unchanged.
                double ratio = scale / max;
                double newWidth = width * ratio;
                double newHeight = height * ratio;
                BitmapSaver.saveScaled(activity.bitmap, newWidth, newHeight, AppDirs.tempDir, "temp_original.png");
                imagePath= AppDirs.tempDir +File.separator+ "temp_original.png";
                width = newWidth;
                height = newHeight;
            }
            // The mask uses the possibly reduced width and height, so it lines up with the image
            // actually uploaded.
            String maskPath = activity.paintView.saveMask(AppDirs.tempDir, width, height);
            Map<String, String> params = new HashMap<>();
            Map<String, String> files = new HashMap<>();
            files.put("image", imagePath);
            files.put("mask", maskPath);
            // params stays empty; only the two file entries, keyed image and mask, go into the
            // request.
            new Thread(new AiRepaintRequestTask(this, params, files)).start();
        } else {
            Toast.makeText(activity, "请先选择图片，不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
