/*
 * Background logout job that verifies the active user's web token and username with the server and
 * posts codes to the user info screen's handler in order: 1 shows the wait dialog, 3 or 4 report
 * the result, 2 dismisses the dialog.
 */
package com.syvolin.moutianshuiyinwang;

import app.remote.ApiClient;

class LogoutRunnable implements Runnable {

	final UserInfoActivity activity;

	LogoutRunnable(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		if (ApiClient.verifyWebToken(ApiClient.getActiveUser().getWebToken(),
				ApiClient.getActiveUser().getUsername())) {
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
		activity.handler.sendEmptyMessage(2);
	}

}
