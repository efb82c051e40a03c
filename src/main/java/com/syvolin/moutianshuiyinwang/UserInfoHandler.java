/*
 * Main-thread side of the logout flow: code 1 builds and shows the wait dialog, 2 dismisses it, 3
 * logs out and closes the screen with a success toast, 4 shows a failure toast; other codes are
 * ignored.
 */
package com.syvolin.moutianshuiyinwang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			/* 退出等待提示框 */
			activity.showWaitDialog();
			activity.dialog.show();
		} else if (msg.what == 2) {
			activity.dialog.dismiss();
		} else if (msg.what == 3) {
			activity.logout();
			Toast.makeText(activity, "退出登录成功!", Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 4) {
			Toast.makeText(activity, "退出登录失败!", Toast.LENGTH_LONG)
					.show();
		}
	}
}
