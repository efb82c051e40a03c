package com.dordenor.ptuqushuiyin;

import android.view.View;

import media.picker.option.PickerOptions;

class VideoPickClickListener implements View.OnClickListener {
    private final MainCropVideoActivity activity;

    VideoPickClickListener(MainCropVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        PickerOptions.Builder builder = new PickerOptions.Builder();
        builder.pickVideo();
        builder.setMultiple(false);
        PickerOptions config = builder.build();
        MediaPickerActivity.start(activity, 101, config);
    }
}
