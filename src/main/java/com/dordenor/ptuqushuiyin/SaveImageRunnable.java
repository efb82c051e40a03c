package com.dordenor.ptuqushuiyin;

import java.io.File;

import app.imagetools.ImageDownloader;
import app.imagetools.MediaScanUtils;
import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;

/**
 *
 * 保存图片
 *
 */
class SaveImageRunnable implements Runnable {
    final MultiImagePreviewActivity activity;
    SaveImageRunnable(MultiImagePreviewActivity activityContext){
        activity=activityContext;
    }
    @Override
    public void run() {

        // All UI changes go through saveHandler, because this runnable's work happens outside the
        // handler's thread.
        activity.saveHandler.sendEmptyMessage(activity.msgSaveStart);
        File saveFile=new File(AppDirs.imageDir+ File.separator+activity.buildSavePath(activity.selectedImages.get(activity.position)));
        // The target file is named from the image at the current position. Success sends
        // msgSaveDone and then scans the file; failure sends msgSaveFailed.
        if (ImageDownloader.downloadToFile(activity.selectedImages.get(activity.position),saveFile)){
            activity.saveHandler.sendEmptyMessage(activity.msgSaveDone);
            //扫描生成媒体文件信息
            MediaScanUtils.scanMediaFile(activity, AppDirs.imageDir + File.separator +activity.buildSavePath(activity.selectedImages.get(activity.position)));
            MediaStoreLoader.getInstance(activity).refresh();
        }else {
            activity.saveHandler.sendEmptyMessage(activity.msgSaveFailed);
        }

    }

}
