/*
 * Closes the picture popup if it is showing, then calls the activity's cancelCrop, even when no
 * popup was open.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class CoverCropCloseListener implements View.OnClickListener {
    private final CoverCropActivity activity;

    CoverCropCloseListener(CoverCropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.popupWindow!=null&&activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.cancelCrop();
    }
}
