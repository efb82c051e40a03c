package com.dordenor.ptuqushuiyin;

import android.view.View;

class ConfirmCropClickListener implements View.OnClickListener {
    private final CoverCropActivity activity;

    ConfirmCropClickListener(CoverCropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.popupWindow!=null&&activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        if(activity.checkCameraPermission(100, true)) {
            activity.launchCamera();
        }
    }
}
