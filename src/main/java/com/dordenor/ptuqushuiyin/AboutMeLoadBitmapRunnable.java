/*
 * Task that reads the user's avatar bitmap and hands it to the activity's refresh handler.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.Bitmap;
import android.os.Message;

import app.document.UserProfile;

class AboutMeLoadBitmapRunnable implements Runnable{
    final AboutMeActivity activity;

    AboutMeLoadBitmapRunnable(AboutMeActivity context){
        activity = context;
    }

    @Override
    public void run() {
        Bitmap bmp = UserProfile.getInstance().getAvatarBitmap();
        // If there is no bitmap, no message is sent.
        if (bmp != null) {
            Message msg = new Message();
            msg.obj = bmp;
            // The handler gets the bitmap in obj with what 5.
            msg.what = 5;
            activity.refreshHandler.sendMessage(msg);
        }
    }
}
