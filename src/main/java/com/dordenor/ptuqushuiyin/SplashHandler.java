/*
 * On any message, stores the screen size in settings and then shows the privacy dialog; the
 * message's code and payload are not read.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

import app.imagetools.SettingsPrefs;

class SplashHandler extends Handler {
    private final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SettingsPrefs.saveScreenSize(activity,activity.getApplicationContext());
        activity.showPrivacyDialog();
    }
}
