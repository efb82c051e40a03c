package com.dordenor.ptuqushuiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat starts this activity with its answer to a pay request; the answer's code (0 paid, -2 cancelled,
 * anything else failed) goes to the registered listener (BuyVipActivity).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public interface PayResultListener {
		void onPayResult(int retCode);
	}

	/**
	 * One listener for the whole process; setting another replaces it, and it stays set until
	 * replaced.
	 */
	private static PayResultListener payResultListener;

	public static void setPayResultListener(PayResultListener listener) {
		payResultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity only relays the answer and closes at once; it shows nothing of its own.
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
		finish();
	}

	// WeChat's own requests to the app are not taken
	@Override
	public void onReq(BaseReq request) {
	}

	@Override
	public void onResp(BaseResp response) {
		// With no listener set, the answer is dropped.
		if (payResultListener != null) {
			payResultListener.onPayResult(response.errCode);
		}
	}
}
