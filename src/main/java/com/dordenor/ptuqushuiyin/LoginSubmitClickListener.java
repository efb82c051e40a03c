package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.Toast;

import app.document.UserSession;
import app.util.PrefsHelper;

/**
 * 系统用户登录, or 注册 when given the register action: both send the typed name and password
 */
class LoginSubmitClickListener implements View.OnClickListener {
	final LoginUserActivity activity;
	final int action;
	/**
	 * Without an action this logs in; the two-argument form takes another action, such as
	 * register.
	 */
	LoginSubmitClickListener(LoginUserActivity activity){
		this(activity, activity.actionAccountLogin);
	}
	LoginSubmitClickListener(LoginUserActivity activity, int action){
		this.activity = activity;
		this.action = action;
	}
	@Override
	public void onClick(View view) {
		// Login is refused until the agreement tick is stored as selected.
		if (!PrefsHelper.isReadTagSelected(activity)) {
			Toast.makeText(activity, "先阅读勾选同意下面的协议！", Toast.LENGTH_SHORT).show();
			return;
		}
		// ApiClient.loginSavedUser sends the nickname as the password, so the typed password goes there.
		UserSession.getInstance().setUsername(activity.usernameInput.getText().toString());
		UserSession.getInstance().setNickname(activity.passwordInput.getText().toString());
		// The thread gets the shared UserSession, so it sends the fields set just above. Each tap
		// starts a new thread.
		activity.new LoginRequestThread(UserSession.getInstance(), action).start();
	}
}
