package com.dordenor.ptuqushuiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.wechat.open.sdk.api.WxApiFactory;
import app.wechat.open.sdk.api.WxEventHandler;
import app.wechat.open.sdk.model.WxResponse;

/**
 * 微信支付回调: WeChat starts this activity with its answer to a pay request; the answer's code (0 paid, -2 cancelled,
 * anything else failed) goes to the registered listener (BuyVipActivity).
 */
public class WXPayEntryActivity extends Activity implements WxEventHandler {

	public interface PayResultListener {
		void onPayResult(int retCode);
	}

	private static PayResultListener payResultListener;

	public static void setPayResultListener(PayResultListener listener) {
		payResultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxApiFactory.createApi(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(WxResponse response) {
		if (payResultListener != null) {
			payResultListener.onPayResult(response.errCode);
		}
	}
}
