/*
 * Applies background results to the account screen on the handler's thread, chosen by message
 * code. Codes 1 and 2 show and hide the logout wait dialog, and 3 and 4 report the logout outcome
 * with a toast. Code 5 sets the user avatar from the message's bitmap, and 6 shows a notice
 * carrying the user's account name.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.document.UserProfile;

class AboutMeHandler extends Handler {
    final AboutMeActivity activity;

    AboutMeHandler(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.showLogoutWait();
            this.activity.loadingDialog.show();
        } else if (msg.what == 2) {
            this.activity.loadingDialog.dismiss();
        } else if (msg.what == 3) {
            // The local user is dropped before refreshUserInfo runs, so the refresh reads the
            // post-logout state.
            this.activity.dropLoggedOutUser();
            this.activity.refreshUserInfo();
            Toast.makeText(this.activity, "退出登录成功!", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4) {
            Toast.makeText(this.activity, "退出登录失败!", Toast.LENGTH_LONG).show();
        } else if (msg.what == 5) {
            // For code 5, msg.obj must be a Bitmap; any other object throws ClassCastException
            // here.
            this.activity.userImageView.setImageBitmap((Bitmap) msg.obj);
        } else if (msg.what == 6
                && this.activity.loadingDialog == null) {
            this.activity.showLogoutWait();
            if (!this.activity.loadingDialog.isShowing()) {
                // Without a nickname the notice is skipped and the dialog stays hidden.
                if (UserProfile.getInstance().getNickname() == null) {
                    return;
                }

                this.activity.loadingDialog.show();

                TextView infoView = (TextView) this.activity.loadingDialog.findViewById(R.id.info);
                infoView.setTextColor(Color.RED);
                infoView.setTextSize(14);
                // Username and nickname are joined with nothing between them, e.g. user1 and Tom
                // give user1Tom.
                infoView.setText("首次微信授权登录,请牢记自动生成的系统帐号。重新登录此内容不再显示。\n\n用户:" + UserProfile.getInstance().getUsername()+""+UserProfile.getInstance().getNickname());
            }
        }
    }
}
