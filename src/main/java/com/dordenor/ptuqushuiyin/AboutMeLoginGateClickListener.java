/*
 * Chooses between login and logout for a tap. With neither an openid nor a web token on record,
 * the user is sent to LoginUserActivity; otherwise a logout confirmation is shown.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.document.UserProfile;
import app.document.UserSession;

 class AboutMeLoginGateClickListener implements View.OnClickListener {
     final AboutMeActivity activity;

     AboutMeLoginGateClickListener(AboutMeActivity activity) {
         this.activity = activity;
     }

     public void onClick(View v) {
        // Either credential alone counts as logged in, so the login screen opens only when both
        // are null.
        if ((UserProfile.getInstance().getOpenid() == null) && (UserSession.getInstance().getWebToken() == null)) {
            Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.activity, LoginUserActivity.class);
            this.activity.startActivityForResult(intent, 1);
        } else {
            this.activity.showLogoutConfirm();
        }
    }
}
