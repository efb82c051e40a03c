package com.dordenor.ptuqushuiyin;

import app.document.UserProfile;
import app.document.UserSession;
import app.remote.PayOrderApi;

class BuyVipRefreshRunnable implements Runnable {

	final BuyVipActivity activity;
	BuyVipRefreshRunnable(BuyVipActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {

		// The order is cancelled with the profile token if a WeChat user is logged in. Otherwise the
		// session token is used, and the run returns quietly if there is no session.
		if (UserProfile.getInstance().getWebToken() != null) {
			PayOrderApi.cancelPayOrder(activity.orderId, UserProfile.getInstance()
					.getWebToken());
		} else {
			if (UserSession.getInstance() == null) {
				return;
			}
			PayOrderApi.cancelPayOrder(activity.orderId, UserSession.getInstance()
					.getWebToken());
		}

	}
}
