/*
 * Logout button handler that calls startLogoutTask, which runs the server check on a background
 * thread.
 */
package com.syvolin.moutianshuiyinwang;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	LogoutClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startLogoutTask();
	}

}
