package com.dordenor.ptuqushuiyin;

import app.util.ApiConfig;
import app.wxpay.res.net.HttpUtils;

/**
 * Loads the VIP goods off the UI thread: code 1 shows the loading dialog, the server's list is
 * parsed into goodsList, and code 2 shows it.
 */
class BuyVipLoadRunnable implements Runnable {
	final BuyVipActivity activity;

	BuyVipLoadRunnable(BuyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultHandler.sendEmptyMessage(1);
		// Empty body; if the request fails, goods is "" and parseGoodsList receives that.
		String goods = HttpUtils.post(ApiConfig.classGoodsUrl, "");
		activity.parseGoodsList(goods);
		activity.resultHandler.sendEmptyMessage(2);
	}
}
