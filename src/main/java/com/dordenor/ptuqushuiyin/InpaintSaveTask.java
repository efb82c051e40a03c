/*
 * Passes path to paintView.loadImage and reports through saveHandler: the start code first, then
 * done or failed.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;

class InpaintSaveTask implements Runnable {
    final InpaintActivity activity;
    final String path;

    InpaintSaveTask(InpaintActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        Handler handler = this.activity.saveHandler;
        int flag = this.activity.msgSaveStart;
        handler.sendEmptyMessage(flag);
        // The boolean from loadImage alone picks the second message. If the call throws, no second
        // message is sent.
        if (this.activity.paintView.loadImage(this.path)) {
            flag = this.activity.msgSaveDone;
        } else {
            flag = this.activity.msgSaveFailed;
        }
        handler.sendEmptyMessage(flag);
    }
}
