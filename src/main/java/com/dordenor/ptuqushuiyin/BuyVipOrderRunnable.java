/*
 * Creates a purchase order for the chosen goods and reports to the UI through
 * activity.resultHandler. It sends message 3 first so the dialog announces the request, then makes
 * the blocking createOrderForUser call. It then sends message 4 carrying the raw result string,
 * which BuyVipHandler hands to handleOrderResponse.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;

import app.document.UserSession;
import app.remote.PayOrderApi;
import app.util.Logger;
import app.wxpay.res.pay.PayGoods;

class BuyVipOrderRunnable implements Runnable {

	final BuyVipActivity activity;
	final UserSession session;
	final PayGoods goods;
	final String payType;
	final int payTag;

	BuyVipOrderRunnable(BuyVipActivity activity, UserSession session,
			PayGoods goods, String payType, int payTag) {
		this.activity = activity;
		this.session = session;
		this.goods = goods;
		this.payType = payType;
		this.payTag = payTag;
	}

	@Override
	public void run() {

		Message msg = new Message();
		msg.what = 3;
		activity.resultHandler.sendMessage(msg);

		Logger.log("=====user web_token: <hidden>");
		String goodsOrderResult = PayOrderApi.createOrderForUser(
				goods,
				session, payType, payTag);

		Message payMsg = new Message();
		payMsg.what = 4;
		payMsg.obj = goodsOrderResult;
		activity.resultHandler.sendMessage(payMsg);

	}
}
