/*
 * Shows the active user from ApiClient (name, group label, membership end date, avatar) and routes
 * taps to buying VIP, permission settings, the agreement pages, logout and account deletion.
 * onResume redraws the user each time the screen returns. Worker threads started here, the logout
 * task and the avatar load, report back through refreshHandler, which runs their results on the UI
 * thread.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import app.document.UserLevels;
import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;

/**
 * "我的": the logged-in user's name, group and membership end date, logout, and the ways to buy VIP,
 * the permission settings and the agreement pages.
 */
public class AboutMeActivity extends Activity {
	Dialog logoutDialog;
	Dialog deleteDialog;
	DialogPlus loadingDialog;
	ImageView userImageView;
	private TextView nameView;
	private TextView groupView;
	private TextView endDateView;
	private Button loginButton;

	/**
	 * Receives the codes that worker threads and onActivityResult send: 3 once the server has
	 * ended the session, 6 after a first WeChat sign-in.
	 */
	Handler refreshHandler = new AboutMeHandler(this);

	final void showLogoutConfirm() {
		logoutDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.about_me_logout)
				.setMessage(R.string.about_me_logout_message)
				.setPositiveButton(R.string.about_me_ok, new AboutMeLogoutOkListener(this))
				.setNegativeButton(R.string.about_me_cancel, new AboutMeLogoutCancelListener(this))
				.create();
		logoutDialog.show();
	}

	final void showDeleteConfirm() {
		deleteDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.about_me_delete)
				.setMessage(R.string.about_me_delete_message)
				.setPositiveButton(R.string.about_me_ok, new AboutMeDeleteOkListener(this))
				.setNegativeButton(R.string.about_me_cancel, new AboutMeDeleteCancelListener(this))
				.create();
		deleteDialog.show();
	}

	// the logout request runs off the UI thread and reports through refreshHandler
	final void logoutAsync() {
		new Thread(new AboutMeLogoutTask(this)).start();
	}

	final void showLogoutWait() {
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.logout_wait_layout));
		builder.setGravity(Gravity.CENTER);
		// Only built here, not shown; loadingDialog keeps it for the code that shows and dismisses
		// it.
		loadingDialog = builder.create();
	}

	// message 3: the server has ended the session, so the app drops the user that was logged out
	final void dropLoggedOutUser() {
		ApiClient.getActiveUser().logout(this);
	}

	final void refreshUserInfo() {
		UserSession user = ApiClient.getActiveUser();
		// Logged out: every field is emptied and the avatar dropped, so nothing of the last user
		// stays after a logout, and the button offers login.
		if (user == null) {
			nameView.setText(R.string.about_me_unlogin);
			groupView.setText("");
			endDateView.setText("");
			userImageView.setImageDrawable(null);
			loginButton.setText(R.string.about_me_login);
			return;
		}
		nameView.setText(user.getUsername());
		// The label map is keyed by the group id as text, so group 9 looks up "9"; a group with no
		// entry gets null.
		groupView.setText(UserLevels.kingLevels.get("" + user.getGroupId()));
		// Group 9, the VIP group, shows in red; every other group shows in black.
		groupView.setTextColor(user.getGroupId() == 9 ? Color.RED : Color.BLACK);
		// The end date fills the format argument of the about_me_end_date string.
		endDateView.setText(getString(R.string.about_me_end_date, user.getEndDate()));
		loginButton.setText(R.string.about_me_logout);
		// Reference check: the avatar loads on a worker thread only when the active user is the
		// UserProfile singleton; for any other user the image view keeps what it had.
		if (user == UserProfile.getInstance()) {
			new Thread(new AboutMeLoadBitmapRunnable(this)).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with RESULT_OK counts here; onResume redraws the user anyway once this
		// screen is back.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// the first WeChat sign-in shows the system account made for it
			if ("wx_login".equals(data.getStringExtra("from"))) {
				refreshHandler.sendEmptyMessage(6);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, which otherwise finds nothing.
		setContentView(R.layout.activity_about_me);
		userImageView = (ImageView) findViewById(R.id.about_me_avatar);
		nameView = (TextView) findViewById(R.id.about_me_name);
		groupView = (TextView) findViewById(R.id.about_me_group);
		endDateView = (TextView) findViewById(R.id.about_me_end_date);
		loginButton = (Button) findViewById(R.id.about_me_login);

		findViewById(R.id.about_me_account).setOnClickListener(new AboutMeAccountClickListener(this));
		loginButton.setOnClickListener(new AboutMeLoginGateClickListener(this));
		findViewById(R.id.about_me_buy_vip).setOnClickListener(new AboutMeBuyVipClickListener(this));
		findViewById(R.id.about_me_vip).setOnClickListener(new OpenBuyVipClickListener(this));
		findViewById(R.id.about_me_permission).setOnClickListener(new AboutMePermissionClickListener(this));
		findViewById(R.id.about_me_protocol).setOnClickListener(new OpenUserProtocolClickListener(this));
		findViewById(R.id.about_me_privacy).setOnClickListener(new OpenPrivacyClickListener(this));
		findViewById(R.id.about_me_delete).setOnClickListener(new AboutMeDeleteClickListener(this));
	}

	// each time 我的 comes to the front: a login or a purchase made on another screen shows here
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();
	}
}
