package com.dordenor.ptuqushuiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import app.wechat.open.sdk.api.WxApiFactory;
import app.wechat.open.sdk.api.WxEventHandler;
import app.wechat.open.sdk.model.WxResponse;

/**
 * 微信授权登录回调: WeChat starts this activity with its answer to the sign-in request; a granted sign-in hands its
 * code to the registered callback (LoginUserActivity).
 */
public class WXEntryActivity extends Activity implements WxEventHandler {

	public interface WxAuthCallback {
		void onWxAuthCode(String from, String code);
	}

	private static WxAuthCallback authCallback;

	public static void setAuthCallback(WxAuthCallback callback) {
		authCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxApiFactory.createApi(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(WxResponse response) {
		// errCode 0: the user granted the sign-in; any other answer ends here
		if (response.errCode == 0 && authCallback != null) {
			authCallback.onWxAuthCode(response.state, response.code);
		}
	}
}
