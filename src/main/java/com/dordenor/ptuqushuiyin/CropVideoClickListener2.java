package com.dordenor.ptuqushuiyin;

import android.view.View;

/**
 * Clicking the view switches the video between playing and paused.
 */
class CropVideoClickListener2 implements View.OnClickListener {

    final MainCropVideoActivity activity;

    CropVideoClickListener2(MainCropVideoActivity mainCropVideoActivity) 
    {
        activity = mainCropVideoActivity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.togglePlayPause();
    }
}
