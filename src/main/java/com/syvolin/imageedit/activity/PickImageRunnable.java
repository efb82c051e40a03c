package com.syvolin.imageedit.activity;

/**
 * Posted work that opens the picture picker once the editor's views are set up.
 */
class PickImageRunnable implements Runnable {
    PickImageRunnable(MainEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pickImage();
    }

    /**
     * Holds the activity strongly until the posted work has run.
     */
    final MainEditImageActivity activity;
}
