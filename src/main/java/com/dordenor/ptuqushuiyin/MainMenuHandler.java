package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message contents: any message delivered here makes the main menu show its write
 * permission dialog.
 */
class MainMenuHandler extends Handler {
    private final MainMenuActivity activity;

    MainMenuHandler(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showWritePermissionDialog();
    }
}
