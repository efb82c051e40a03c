/*
 * Refreshes the logged-in user's data: it fetches user info with the username and web token,
 * passes the reply to activity.parseGroupInfo, and saves the user object's string form with the
 * matching PrefsHelper setter. A WeChat profile with a token takes priority over the account
 * session, and with neither nothing happens.
 */
package com.dordenor.ptuqushuiyin;

import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;
import app.util.PrefsHelper;

class BuyVipSessionRunnable implements Runnable {

	final BuyVipActivity activity;

	BuyVipSessionRunnable(BuyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (UserProfile.getInstance().getWebToken() != null) {
			String refresh_url = ApiClient
					.fetchUserInfo(UserProfile
							.getInstance().getUsername(), UserProfile
							.getInstance().getWebToken());
			activity.parseGroupInfo(
					UserProfile.getInstance(),
					refresh_url);
			PrefsHelper.setWeixinUser(activity,
					UserProfile.getInstance()
							.toString());
		} else if (UserSession.getInstance() != null) {
			String refresh_url = ApiClient
					.fetchUserInfo(UserSession
							.getInstance().getUsername(), UserSession
							.getInstance().getWebToken());
			activity.parseGroupInfo(
					UserSession.getInstance(),
					refresh_url);
			PrefsHelper.setSywUser(activity,
					UserSession.getInstance()
							.toString());
		}
	}
}
