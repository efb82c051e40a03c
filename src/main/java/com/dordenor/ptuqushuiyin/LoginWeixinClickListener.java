/*
 * Starts WeChat authorization: it refuses with a toast until the agreement box is ticked, checks
 * the installed WeChat's supported API level, then sends a SendAuth request with userinfo scope
 * and posts UI code 2 once sending succeeds. The code then returns through
 * LoginUserActivity.onWxAuthCode.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.Toast;

import app.util.PrefsHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

class LoginWeixinClickListener implements View.OnClickListener {
	final LoginUserActivity activity;
	LoginWeixinClickListener(LoginUserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if (!PrefsHelper.isReadTagSelected(activity)) {
			Toast.makeText(activity, "先阅读勾选同意下面的协议！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		int wxSdkVersion = activity.wxApi.getWXAppSupportAPI();

		// lowest supported WeChat SDK version (0x21020001)
		if (wxSdkVersion >= 553779201) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "carjob_wx_login";
			boolean success = activity.wxApi.sendReq(req);
			if (success) {
				activity.sendUiMessage(2);
			}
		} else {
			// Shows the detected level in hex next to the too-old message.
			Toast.makeText(activity,
					"wxSdkVersion = " + Integer.toHexString(wxSdkVersion)
							+ "\n" + activity.getResources().getString(R.string.wechat_version_lower),
							Toast.LENGTH_LONG).show();
		}

	}
}
