/*
 * Handler that letterboxes a video slot. msg.obj is the slot, and arg1 and arg2 are the content
 * width and height. It resizes the slot's video view to the largest size with that aspect ratio
 * that fits inside the slot's area.
 */
package com.welvevia.kuaiqu.view;

import android.os.Handler;
import android.os.Message;

import app.imagetools.LogUtils;

class ResizeHandler extends Handler {
    final ShowPicturePager pager;

    ResizeHandler(ShowPicturePager showPicturePager) {
        this.pager = showPicturePager;
    }

    @Override
    public void handleMessage(Message msg) {
        ShowPicturePager.VideoSlot slot = (ShowPicturePager.VideoSlot) msg.obj;
        int scaleWidth = slot.area.getWidth();
        int scaleHeight = slot.area.getHeight();
        LogUtils.logDebug("=====surface width:" + scaleWidth + "====height:" + scaleHeight);
        int w = msg.arg1;
        int h = msg.arg2;
        // fit the content's aspect ratio inside the surface
        if ((double) w / h > (double) scaleWidth / scaleHeight) {
            // For example, in a 1080x1920 area, 1920x1080 content is the wider shape, so the
            // height becomes 1080 / 1.777… = 607.
            scaleHeight = (int) ((double) scaleWidth / ((double) w / h));
        } else {
            scaleWidth = (int) ((double) scaleHeight * ((double) w / h));
        }
        slot.videoView.resize(scaleWidth, scaleHeight);
    }
}
