/*
 * Task that opens the video picker on the activity.
 */
package com.dordenor.ptuqushuiyin;

class MainRepaintVideoStartRunnable implements Runnable{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoStartRunnable(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void run() {
        activity.openVideoPicker();
    }
}
