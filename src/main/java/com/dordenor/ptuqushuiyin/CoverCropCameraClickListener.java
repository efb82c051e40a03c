/*
 * Handles the camera choice in the picture popup: it closes the popup if it is showing, then
 * launches the camera only when the activity's camera permission check with request code 100
 * returns true.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class CoverCropCameraClickListener implements View.OnClickListener {
    private final CoverCropActivity activity;

    CoverCropCameraClickListener(CoverCropActivity activity) {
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
