/*
 * Saves the paint view's image in the background and reports progress to CoverActivity's handler.
 * It first sends a save-start message, then either a done message carrying the mode and the full
 * output path, or a failed message. Save-as mode writes to the public save directory and then
 * triggers a media scan and a media store refresh; any other mode writes to the work directory.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;

import java.io.File;

import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;
import app.imagetools.MediaScanUtils;

class ImageSaveTask implements Runnable{
    private final int mode;
    private final CoverActivity activity;

    ImageSaveTask(CoverActivity activity, int mode) {
        this.activity=activity;
        this.mode=mode;
    }

    @Override
    public void run() {
        Message message=new Message();
        message.what=activity.msgSaveStart;
        activity.handler.sendMessage(message);
        String fileName = activity.buildOutputPath(activity.imagePath);
        String dest;
        // Both this choice and the path built below test the same mode, so the reported path
        // matches the directory saveImage wrote to.
        if (mode == activity.modeSaveAs) {
            dest = AppDirs.saveDir;
        } else {
            dest = AppDirs.workDir;
        }
        boolean result = activity.paintView.saveImage(fileName, dest);
        if(result) {
            Message resultMsg=new Message();
            String outputPath;
            if (mode == activity.modeSaveAs) {
                outputPath = AppDirs.saveDir + File.separator + fileName;
            } else {
                outputPath = AppDirs.workDir + File.separator + fileName;
            }
            resultMsg.what = activity.msgSaveDone;
            resultMsg.arg1 = mode;
            resultMsg.obj = outputPath;
            activity.handler.sendMessage(resultMsg);
            if (mode == activity.modeSaveAs) {
                MediaScanUtils.scanMediaFile(activity, outputPath);
                MediaStoreLoader.getInstance(activity).refresh();
            }
        }else {
            Message resultMsg=new Message();
            resultMsg.what=activity.msgSaveFailed;
            activity.handler.sendMessage(resultMsg);
        }
    }
}
