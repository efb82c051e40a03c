/*
 * Handles a tap on the account entry. A user whose ApiClient session is logged in is asked to
 * confirm logout, and anyone else is sent to LoginUserActivity.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

import app.remote.ApiClient;

class AboutMeAccountClickListener implements View.OnClickListener {
    final AboutMeActivity activity;

    AboutMeAccountClickListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ApiClient.isLoggedIn()) {
            this.activity.showLogoutConfirm();
            return;
        }
        Intent intent = new Intent(this.activity, LoginUserActivity.class);
        // Request code 1 tags the login screen's result when it comes back to the activity.
        this.activity.startActivityForResult(intent, 1);
    }
}
