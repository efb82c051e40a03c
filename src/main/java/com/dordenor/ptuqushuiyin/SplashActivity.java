/*
 * Shows the splash layout and queues an empty message on SplashHandler for 2000 ms later.
 * showPrivacyDialog builds a non-cancelable dialog whose text holds two tappable spans, one for
 * the user agreement and one for the privacy policy. Its two buttons go to ExitDialogListener and
 * SplashPermissionDialogListener. When PrefsHelper.isFirstAlert returns true, the dialog is
 * skipped and the main menu opens directly. Before that, storage dirs are created and
 * refreshService(0) runs, but only if checkStoragePermission(101, false) returns true.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.PrefsHelper;
import app.permission.ui.PermissionActivity;
import app.imagetools.LogUtils;

/**
 * 启动动画(Splash动画)
 */
public class SplashActivity
		extends
			PermissionActivity
{
	/**
	 * Start main menu(MainMenuActivity)
	 */
	final void startMainMenu()
	{
		// overridePendingTransition must follow startActivity to apply the slide animation. finish
		// removes the splash, so Back does not return to it.
		startActivity(
				new Intent(SplashActivity.this, MainMenuActivity.class));
		// 自定义动画效果
		overridePendingTransition(R.anim.splash_slide_in,
				R.anim.splash_slide_out);
		finish();
	}

	Handler delayHandler = new SplashHandler(this);

	/**
	 * 用户协议及权限请求
	 */
	final void showPrivacyDialog()
	{
		// 权限与隐私对话框
		// 用户协议与隐私声明
		View privacyContent = LayoutInflater.from(this)
				.inflate(R.layout.alert_user_protocol, null, false);
		TextView textView = privacyContent.findViewById(R.id.txt_info);

		// 第一行
		textView.setText(R.string.msg_privacy_protocol1);

		// 用户协议
		String msg2 = getResources().getString(R.string.msg_privacy_protocol2);
		// Each span covers its whole string, from 0 to length. EXCLUSIVE_EXCLUSIVE keeps the span
		// from spreading over text appended right after it.
		SpannableString spannableString = new SpannableString(msg2);
		spannableString.setSpan(new UserProtocolSpan(this), 0, msg2.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append(spannableString);

		// 隐私协议
		String msg3 = getResources().getString(R.string.msg_privacy_protocol3);
		spannableString = new SpannableString(msg3);
		spannableString.setSpan(new PrivacyPolicySpan(this), 0, msg3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append(spannableString);

		// 最后一行
		textView.append(getResources().getString(R.string.msg_privacy_protocol4));
		// LinkMovementMethod lets the TextView pass taps on to its clickable spans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				getResources().getString(R.string.privacy_title))
				.setView(privacyContent);
		builder.setNegativeButton("", new ExitDialogListener(this));
		builder.setPositiveButton("", new SplashPermissionDialogListener(this));
		final Dialog dialog = builder.create();
		// Non-cancelable, so Back and outside taps do not dismiss it; the user must pick one of
		// the two buttons.
		dialog.setCancelable(false);

		if (!PrefsHelper.isFirstAlert(SplashActivity.this)) {
			dialog.show();
		} else {
			if (checkStoragePermission(101, false)) {
				// Create the storage dirs
				createStorageDirs();
				// Refresh service files
				refreshService(0);
			}
			startMainMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LogUtils.setLightStatusBar(SplashActivity.this);

		setContentView(R.layout.activity_splash);

		delayHandler.sendMessageDelayed(new Message(), 2000);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
