/*
 * Handler that shows the activity's progress UI when it receives message 19.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class MainRepaintVideoStartHandler extends Handler {
    final MainRepaintVideoActivity activity;

    MainRepaintVideoStartHandler(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message value is ignored.
        if (msg.what == 19) {
            activity.showProgress();
        }
    }
}
