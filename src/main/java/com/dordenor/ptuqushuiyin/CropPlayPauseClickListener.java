/*
 * Forwards taps on the crop screen's play/pause control to the activity's togglePlayPause method,
 * which does the switching.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class CropPlayPauseClickListener implements View.OnClickListener {

    final MainCropVideoActivity activity;

    CropPlayPauseClickListener(MainCropVideoActivity mainCropVideoActivity) 
    {
        activity = mainCropVideoActivity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.togglePlayPause();
    }
}
