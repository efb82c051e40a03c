package com.dordenor.ptuqushuiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录回调: WeChat starts this activity with its answer to the sign-in request; a granted sign-in hands its
 * code to the registered callback (LoginUserActivity).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public interface WxAuthCallback {
		void onWxAuthCode(String from, String code);
	}

	/**
	 * Static, so there is one callback for the whole process. It is kept until replaced, and while
	 * it is null a granted code is dropped.
	 */
	private static WxAuthCallback authCallback;

	public static void setAuthCallback(WxAuthCallback callback) {
		authCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
		// Finishes right after handing over the intent, so this screen never stays open.
		finish();
	}

	// WeChat's own requests to the app are not taken
	@Override
	public void onReq(BaseReq request) {
	}

	// the answer to the app's only request, the sign-in (SendAuth)
	@Override
	public void onResp(BaseResp response) {
		// errCode 0: the user granted the sign-in; any other answer ends here
		if (response.errCode == 0 && authCallback != null) {
			// The cast holds only while SendAuth is the one request sent; any other response type
			// granted here would fail it.
			SendAuth.Resp authResponse = (SendAuth.Resp) response;
			authCallback.onWxAuthCode(authResponse.state, authResponse.code);
		}
	}
}
