/*
 * VIP button handler that requires either login and opens PutongVipActivity only for group 9.
 */
package com.syvolin.moutianshuiyinwang;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.document.UserProfile;
import app.document.UserSession;

class VipClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	VipClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// 检测用户登录状态
		if (UserProfile.getInstance().getWebToken() == null
				&& UserSession.getInstance().getWebToken() == null) {
			Toast.makeText(activity, "请先登录,目前您不是vip!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The WeChat profile's group wins when its token is set, else the system session's; for
		// example, a session user with group 9 and no WeChat token opens the VIP screen, and any
		// other group opens nothing.
		int type = UserProfile.getInstance().getWebToken() != null ? UserProfile
				.getInstance().getGroupId() : UserSession.getInstance()
				.getGroupId();

		// ****************** 普通VIP ***************************
		if (type == 9) {
			Intent intent = new Intent(activity, PutongVipActivity.class);
			activity.startActivity(intent);
			return;
		}

	}

}
