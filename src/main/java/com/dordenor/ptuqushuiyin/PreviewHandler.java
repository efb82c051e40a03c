/*
 * Updates the preview counter on message 1. With no selected images left, the selection is
 * returned; otherwise position 0 of 4 shows "1/4".
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {

    final MultiImagePreviewActivity activity;


    PreviewHandler(MultiImagePreviewActivity activity) {

        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            int total = activity.selectedImages.size();
            if(total==0) {
                activity.returnSelection();
            } else {
                activity.numOfImagesText.setText((activity.position + 1) + "/" + total);
            }
        }
    }
}
