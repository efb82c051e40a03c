/*
 * Calls openMediaPicker on the given MainCropVideoActivity on whichever thread or handler runs it.
 */
package com.dordenor.ptuqushuiyin;

class CropVideoRunnable implements Runnable {
    CropVideoRunnable(MainCropVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openMediaPicker();
    }

    final MainCropVideoActivity activity;
}
