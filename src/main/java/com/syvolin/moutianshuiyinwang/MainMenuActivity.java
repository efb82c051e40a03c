/*
 * Main menu that restores a saved login at startup and routes its buttons to the user info,
 * AllUserActivity and VIP screens. autoLogin reads the stored WeChat user first; its tokens go
 * into UserProfile and LoginCheckThread checks them off the main thread, posting to the handler on
 * success, whose loadWxUserLocal fills the rest of the profile from the same stored JSON and
 * starts the sync thread. With no stored WeChat user, a stored system user fills UserSession and
 * starts the sync thread. The click listeners later read these singletons' web tokens.
 */
package com.syvolin.moutianshuiyinwang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.wxpay.res.IdRes;
import app.wxpay.res.LayoutIds;
import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;
import app.util.PrefsHelper;

public class MainMenuActivity extends Activity {

	/**
	 * Passed to LoginCheckThread as its type; only type 2 makes it run the login check.
	 */
	private final int pollCode = 2;

	private Button userInfoButton;

	private Button noRegisterButton;

	private Button loginUserButton;

	private Button putongVipButton;

	private Button tongguanVipButton;

	private Button yinguanVipButton;

	/**
	 * Created with the activity on the main thread, so messages sent from LoginCheckThread are
	 * handled there, and any message calls loadWxUserLocal.
	 */
	private Handler handler = new MainMenuHandler(this);

	/**
	 * A missing or wrongly typed key makes getString or getInt throw JSONException, so the sync
	 * thread starts only after every field was read.
	 */
	final void loadWxUserLocal() {
		String user = PrefsHelper.getWeixinUser(this);

		try {
			JSONObject obj = new JSONObject(user);

			UserProfile u = UserProfile.getInstance();
			u.setWechatNickname(obj.getString("nickname"));
			u.setSex(obj.getString("sex"));
			u.setLanguage(obj.getString("language"));
			u.setCity(obj.getString("city"));
			u.setProvince(obj.getString("province"));
			u.setCounty(obj.getString("county"));
			u.setHeadImageUrl(obj.getString("headimgurl"));
			u.setUnionId(obj.getString("unionid"));
			u.setWebToken(obj.getString("web_token"));
			u.setUsername(obj.getString("username"));
			u.setGroupId(obj.getInt("group_id"));
			u.setRules(obj.getString("rules"));

			ApiClient.startSyncThread(this);

		} catch (JSONException e) {
			Toast.makeText(MainMenuActivity.this, "微信用户从本地获取数据登录失败.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void autoLogin() {
		String user = PrefsHelper.getWeixinUser(this);
		// A stored WeChat user takes precedence: the return below skips the system user even when
		// the WeChat JSON fails to parse.
		if (user != null) {
			try {
				JSONObject obj = new JSONObject(user);

				UserProfile u = UserProfile.getInstance();

				u.setOpenid(obj.getString("openid"));
				u.setAccessToken(obj.getString("access_token"));
				u.setRefreshToken(obj.getString("refresh_token"));
				u.setExpiresIn(obj.getLong("expires_in"));

				/* 验证状态 */
				LoginCheckThread pollThread = new LoginCheckThread(u, pollCode);
				pollThread.start();
			} catch (JSONException e) {
				Toast.makeText(MainMenuActivity.this, "微信登录失败",
						Toast.LENGTH_SHORT).show();
			}

			return;
		} else {

			String sywUser = PrefsHelper.getSywUser(this);
			if (sywUser == null) {
				return;
			} else {

				try {
					JSONObject obj = new JSONObject(sywUser);

					UserSession u = UserSession.getInstance();

					u.setUsername(obj.getString("username"));
					u.setWebToken(obj.getString("web_token"));
					u.setRules(obj.getString("rules"));
					u.setGroupId(obj.getInt("group_id"));
					
					ApiClient.startSyncThread(this);
				} catch (JSONException e) {
					Toast.makeText(MainMenuActivity.this, "系统用户登录失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class LoginCheckThread extends Thread {
		private UserProfile userInfo;
		private int type;

		public LoginCheckThread(UserProfile userInfo, int type) {
			this.userInfo = userInfo;
			this.type = type;
		}

		@Override
		public void run() {
			if (type == 2) {
				if (ApiClient.checkUserLogin(userInfo)) {
					// Message 0 is sent only when the check succeeds; a failed check leaves the
					// profile with just the tokens set in autoLogin.
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main2);

		userInfoButton = this.findViewById(IdRes.userinfo);
		noRegisterButton = this.findViewById(IdRes.no_register);
		loginUserButton = this.findViewById(IdRes.loginuser);
		putongVipButton = this.findViewById(IdRes.putong_vip);
		tongguanVipButton = this.findViewById(IdRes.tongguan_vip);
		yinguanVipButton = this.findViewById(IdRes.yinguan_vip);

		userInfoButton.setOnClickListener(new UserInfoClickListener(this));
		noRegisterButton.setOnClickListener(new AllUserClickListener(this));

		loginUserButton.setOnClickListener(new SywLoginClickListener(this));
		putongVipButton.setOnClickListener(new VipClickListener(this));

		autoLogin();
	}

}
