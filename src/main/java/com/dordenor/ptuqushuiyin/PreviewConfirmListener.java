/*
 * Starts loading on the preview screen after a tap, but only if the activity's hasVipAccess check
 * passes; otherwise the tap does nothing here.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class PreviewConfirmListener implements View.OnClickListener {

    final PicturesPreviewActivity activity;

    PreviewConfirmListener(PicturesPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if(!activity.hasVipAccess()){
            return;
        }
        activity.startLoading();
    }
}
