/*
 * Opens the user info screen, telling it which login to show.
 */
package com.syvolin.moutianshuiyinwang;

import android.content.Intent;
import android.view.View;

import app.document.UserProfile;
import app.document.UserSession;

class UserInfoClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	UserInfoClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		/* 跳转用户信息页面 */
		Intent intent = new Intent(activity, UserInfoActivity.class);

		// The WeChat token is checked first, so with both logins present the screen shows the
		// WeChat profile; with neither, no extra is added.
		if (UserProfile.getInstance().getWebToken() != null) {
			intent.putExtra("from", "wx_login");
		} else if (UserSession.getInstance().getWebToken() != null) {
			intent.putExtra("from", "syw_login");
		}

		activity.startActivity(intent);
	}
}
