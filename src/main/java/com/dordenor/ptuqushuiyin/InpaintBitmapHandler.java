/*
 * Shows an image in the inpaint canvas on the handler's thread. For code 1, msg.obj holds a file
 * path that is decoded and set scaled and centred.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.welvevia.kuaiqu.view.ImageOptions;

class InpaintBitmapHandler extends Handler {
    final InpaintActivity activity;

    InpaintBitmapHandler(InpaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // BitmapFactory.decodeFile returns null for an unreadable path, and that result is
            // passed on as is.
            this.activity.paintView.setBitmap(BitmapFactory.decodeFile((String) msg.obj), ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
        }
    }
}
