/*
 * Checks the active user's web token with ApiClient.verifyWebToken and reports each phase to
 * refreshHandler as code 1, then 3 or 4, then 2.
 */
package com.dordenor.ptuqushuiyin;

import app.remote.ApiClient;

class AboutMeLogoutTask implements Runnable {
    final AboutMeActivity activity;

    AboutMeLogoutTask(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshHandler.sendEmptyMessage(1);
        if (ApiClient.verifyWebToken(ApiClient.getActiveUser().getWebToken(), ApiClient.getActiveUser().getUsername())) {
            this.activity.refreshHandler.sendEmptyMessage(3);
        } else {
            this.activity.refreshHandler.sendEmptyMessage(4);
        }
        // Code 2 is sent on both outcomes, so the wait dialog opened by code 1 is closed either
        // way.
        this.activity.refreshHandler.sendEmptyMessage(2);
    }
}
