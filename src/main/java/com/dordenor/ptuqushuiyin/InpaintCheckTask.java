package com.dordenor.ptuqushuiyin;

import android.os.Handler;

class InpaintCheckTask implements Runnable {
    final InpaintActivity activity;
    final String path;

    InpaintCheckTask(InpaintActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        Handler handler = this.activity.saveHandler;
        int flag = this.activity.modeNone;
        handler.sendEmptyMessage(flag);
        if (this.activity.paintView.loadImage(this.path)) {
            handler = this.activity.saveHandler;
            flag = this.activity.modeDraw;
        } else {
            handler = this.activity.saveHandler;
            flag = this.activity.modeErase;
        }
        handler.sendEmptyMessage(flag);
    }
}
