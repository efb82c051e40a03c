package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

import app.core.model.GoodsItem;
import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;
import app.util.ApiConfig;

/**
 * Buys the chosen package on the WeChat pay channel: a logged-out user goes to the login screen
 * first; a WeChat user orders through SubmitOrderTask, an account user through
 * BuyVipOrderRunnable.
 */
class BuyVipClickListener implements View.OnClickListener {
	final BuyVipActivity activity;

	BuyVipClickListener(BuyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is ordered while logged out; the login screen opens instead.
		if (!ApiClient.isLoggedIn()) {
			activity.startActivity(new Intent(activity, LoginUserActivity.class));
			return;
		}
		// selectedPosition must be a valid index into goodsList.
		GoodsItem goods = activity.goodsList.get(activity.selectedPosition);
		// A web token on UserProfile marks a WeChat login; otherwise the account session places
		// the order.
		if (UserProfile.getInstance().getWebToken() != null) {
			activity.submitWechatOrder(goods, UserProfile.getInstance(), ApiConfig.channelName, ApiConfig.channelType);
		} else {
			activity.submitAccountOrder(goods, UserSession.getInstance(), ApiConfig.channelName, ApiConfig.channelType);
		}
	}
}
