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

		// A profile web token takes priority. The session is used only when no such token exists.
		if (UserProfile.getInstance().getWebToken() != null) {
			String refresh_url = ApiClient
					.buildRefreshUrl(UserProfile
							.getInstance().getUserId(), UserProfile
							.getInstance().getWebToken());
			activity.refreshSessionGoodsInfo(
					UserProfile.getInstance(),
					refresh_url);
			// The refreshed object is saved after the refresh, so the stored copy reflects the new
			// goods info.
			PrefsHelper.saveUserProfile(activity,
					UserProfile.getInstance()
							.toString());
		} else if (UserSession.getInstance() != null) {
			String refresh_url = ApiClient
					.buildRefreshUrl(UserSession
							.getInstance().getUserId(), UserSession
							.getInstance().getWebToken());
			activity.refreshSessionGoodsInfo(
					UserSession.getInstance(),
					refresh_url);
			PrefsHelper.saveUserSession(activity,
					UserSession.getInstance()
							.toString());
		}
	}
}
