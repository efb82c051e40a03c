/*
 * Forwards a tap on the attached view to the crop video screen's openMediaPicker; no state is read
 * or changed here.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class VideoPickClickListener implements View.OnClickListener {
    private final MainCropVideoActivity activity;

    VideoPickClickListener(MainCropVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMediaPicker();
    }
}
