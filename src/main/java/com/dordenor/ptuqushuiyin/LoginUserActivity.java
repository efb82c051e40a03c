/*
 * Drives the login screen: onCreate wires the views and click listeners and registers this
 * activity as WXEntryActivity's auth callback, so a WeChat authorization code comes back through
 * onWxAuthCode. Each request runs in a LoginRequestThread that makes ApiClient calls and reports
 * progress and outcome as numeric codes through sendUiMessage or uiHandler, a LoginHandler.
 * Package-private fields such as wxApi, loadingDialog and the inputs are shared with the listeners
 * and that handler.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.document.UserProfile;
import app.document.UserSession;
import app.imagetools.LogUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.remote.ApiClient;
import app.util.ApiConfig;
import app.util.PrefsHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.dordenor.ptuqushuiyin.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserActivity extends AppCompatActivity implements
WXEntryActivity.WxAuthCallback{
	/*
	 * 1. WeChat login
	 * 2. check user login
	 * 3. account login
	 * 4. register
	 */
	private int actionWechatLogin = 1;
	/**
	 * Action codes for LoginRequestThread; run() compares its action against these to pick one
	 * request path, each with its own result codes.
	 */
	private int actionCheckUser = 2;
	int actionAccountLogin = 3;
	private int actionRegister = 4;
	private Button privacyButton;
	private Button secretButton;
	private Context context;
	ImageButton selectedImageButton;
	DialogPlus loadingDialog;
	EditText usernameInput;
	EditText passwordInput;

	private Button loginButton;
	private Button weixinLoginButton;
	private Button returnButton;
	IWXAPI wxApi;

	private Handler uiHandler = new LoginHandler(this);

	/**
	 * Finishes with RESULT_OK and the given source tag in the "from" extra, for the activity that
	 * started this one.
	 */
	void returnResult(String from) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("from", from);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	/**
	 * Wraps the code in a fresh Message for uiHandler; the worker thread uses this to report
	 * progress and results.
	 */
	final void sendUiMessage(int action) {
		Message msg = new Message();
		msg.what = action;
		uiHandler.sendMessage(msg);
	}
	
	/**
	 * Only builds loadingDialog, centred, from logout_wait_layout; showing and dismissing it is
	 * left to callers.
	 */
	final void showLoading(){
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.logout_wait_layout));
		builder.setGravity(Gravity.CENTER);
		loadingDialog = builder.create();
	}

	/**
	 * Builds the login URL by plain concatenation, e.g. code "abc" gives apiRoot +
	 * "code=abc&mt_id=" + appSecret + "&device=" + platform + "&agent_tag=" + tag, then starts the
	 * WeChat login thread.
	 */
	@Override
	public void onWxAuthCode(String from, String code) {
		LogUtils.logDebug("=====reback===code received");
		new LoginRequestThread(ApiConfig.apiRoot + "code=" + code + "&mt_id="
				+ ApiConfig.appSecret + "&device=" + ApiConfig.platform
				+ "&agent_tag=" + getAgentTag(), actionWechatLogin).start();
	}

	/**
	 * Reads AGENT_TAG from the manifest meta-data; any failure, including absent meta-data, is
	 * swallowed and the initial value returned. It uses the context field, so it must not run
	 * before onCreate assigns it.
	 */
	public String getAgentTag() {
		String agentTag = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			agentTag = appInfo.metaData.getString("AGENT_TAG");
		} catch (Exception e) {

		}
		return agentTag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceStatus) {
		super.onCreate(savedInstanceStatus);
		context = this;
		LogUtils.setLightStatusBar(this);
		setContentView(R.layout.activity_login_user);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		weixinLoginButton = (Button) findViewById(R.id.weixinlogin);
		returnButton = (Button) findViewById(R.id.returnback);
		returnButton.setOnClickListener(new LoginBackClickListener(this));
		privacyButton = (Button) findViewById(R.id.user_privacy);
		secretButton = (Button) findViewById(R.id.user_secret);
		
		privacyButton.getPaint().setAntiAlias(true);  
		privacyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		secretButton.getPaint().setAntiAlias(true);  
		secretButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	
		selectedImageButton = (ImageButton) findViewById(R.id.selected_image_button);
		// The agreement image mirrors the saved preference, which LoginWeixinClickListener checks
		// before starting WeChat auth.
		if (!PrefsHelper.isReadTagSelected(this)) {
			selectedImageButton
					.setBackgroundResource(R.drawable.secret_unselected);
		} else {
			selectedImageButton.setBackgroundResource(R.drawable.secret_selected);
		}

		selectedImageButton.setOnClickListener(new LoginAgreeClickListener(this));
		
		secretButton.setOnClickListener(new OpenPrivacyClickListener(this));
		privacyButton.setOnClickListener(new OpenUserProtocolClickListener(this));

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		findViewById(R.id.register).setOnClickListener(new LoginSubmitClickListener(this, actionRegister));
		weixinLoginButton.setOnClickListener(new LoginWeixinClickListener(this));
		
		//wx auth login.
		WXEntryActivity.setAuthCallback(this);

	}

	/**
	 * Only some fields are used, depending on the action. WeChat login uses url, check uses
	 * profile, and account login and register use session. The others stay null.
	 */
	class LoginRequestThread extends Thread {
		private UserProfile profile;
		private UserSession session;
		private int action;
		private String url;

		public LoginRequestThread(UserSession session, int action) {
			this.session = session;
			this.action = action;
		}

		public LoginRequestThread(String url, int action) {
			this.url = url;
			this.action = action;
		}

		/**
		 * When loginSavedUser succeeds, sends 4 and then persists the UserSession singleton rather
		 * than the argument; otherwise sends 3.
		 */
		private void handleLoginResult(UserSession session) {
			if (ApiClient.loginSavedUser(session)) {
				sendUiMessage(4);
				PrefsHelper.setSywUser(LoginUserActivity.this, UserSession.getInstance()
						.toString());
			} else {
				sendUiMessage(3);
			}

		}

		/**
		 * On success sends 10, saves the profile, then calls loginSavedUser with it and ignores
		 * that result; on failure sends 9.
		 */
		private void handleAccessToken(String url) {
			if (ApiClient.applyWechatUserInfo(url)) {
				sendUiMessage(10);
				PrefsHelper.setWeixinUser(LoginUserActivity.this, UserProfile.getInstance().toString());
				// request user
				ApiClient.loginSavedUser(UserProfile.getInstance());
			} else {
				sendUiMessage(9);
			}
		}

		/**
		 * Expects JSON with status and data: {"status":-1,"data":"x"} posts 21 with obj "x", while
		 * status 0 posts 20. data is read before status, so a reply without it throws, and a
		 * JSONException is only logged, leaving no result message.
		 */
		private void handleRequestResult(UserSession session) {
			String result = ApiClient.requestAgentLogin(session);
			LogUtils.logDebug("===============result:" + result);
			if (result != "") {
				try {
					JSONObject resultObject = new JSONObject(result);
					int status = resultObject.getInt("status");
					final Message msg = new Message();
					msg.obj = resultObject.getString("data");
					if (status < 0) {
						msg.what = 21;
						uiHandler.sendMessage(msg);
					} else {
						msg.what = 20;
						uiHandler.sendMessage(msg);
					}

				} catch (JSONException e) {
					LogUtils.logDebug(e.toString());
				}
			} else {
				Message msg = new Message();
				msg.what = 21;
				msg.obj = "访问有错误，返回空!请查看网络.";
				uiHandler.sendMessage(msg);
			}
		}

		/**
		 * Each path except the user check first posts a start code (11, 6 or 22) before its
		 * ApiClient call; results are 10/9 for WeChat, 8/7 for the check, 4/3 for account login
		 * and 20/21 for register.
		 */
		@Override
		public void run() {
			if (action == actionWechatLogin) {
				sendUiMessage(11);
				LogUtils.logDebug("=============url: login request started");
				handleAccessToken(url);
			} else if (action == actionCheckUser) {
				// profile is never assigned by either constructor, so it is null on this path.
				if (ApiClient.checkUserLogin(profile)) {
					sendUiMessage(8);
				} else {
					sendUiMessage(7);
				}

			} else if (action == actionAccountLogin) {
				sendUiMessage(6);
				handleLoginResult(session);
			} else if (action == actionRegister) {
				sendUiMessage(22);
				handleRequestResult(session);
			}
		}
	}
}
