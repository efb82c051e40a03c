/*
 * Screen that shows the logged-in user's details and runs logout. The "from" extra picks the
 * source: "wx_login" shows the WeChat profile from UserProfile, "syw_login" shows the system user
 * from UserSession, and anything else, including no extra, shows a not-logged-in message with the
 * logout button hidden. Logout goes from LogoutClickListener to startLogoutTask, whose
 * LogoutRunnable posts codes to UserInfoHandler, which calls showWaitDialog, logout and the dialog
 * dismissal back on the main thread.
 */
package com.syvolin.moutianshuiyinwang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import app.wxpay.res.IdRes;
import app.wxpay.res.LayoutIds;
import app.document.UserLevels;
import app.document.UserProfile;
import app.document.UserSession;

public class UserInfoActivity extends Activity {

	private ImageView avatarView; // 左上角LOGO图像

	private TextView nameView; // 姓名

	private TextView sexView; // 性别

	/**
	 * Overwritten in onCreate by the "from" extra, which is null when the launcher added none.
	 */
	private String from = ""; // 来自于哪个控制器

	private TextView countyView; // 居住国家

	private TextView provinceView; // 居住省

	private TextView cityView; // 居住市

	private TextView unloginView; // 没有用户信息

	private TextView sywInfoView; // syw

	private RelativeLayout bottomLayout; // 底部

	private TextView groupView; // 权限

	private Button returnButton;

	private Button logoutButton;

	private ScrollView infoScroll;

	/**
	 * Receives the codes from LogoutRunnable; created with the activity, so its handling runs on
	 * the main thread where views and dialogs may be touched.
	 */
	Handler handler = new UserInfoHandler(this);

	/**
	 * Set by showWaitDialog and later dismissed by the handler, so code 1 must be handled before
	 * code 2.
	 */
	DialogPlus dialog;

	/**
	 * Called only after a successful server check; it clears the login the screen was opened for,
	 * then closes the screen. It can call equalsIgnoreCase on from because the logout button is
	 * visible only in the two login branches.
	 */
	final void logout() {
		if (from.equalsIgnoreCase("wx_login")) {
			UserProfile.getInstance().logout(UserInfoActivity.this);
		} else {
			UserSession.getInstance().logout(UserInfoActivity.this);
		}
		UserInfoActivity.this.finish();
	}

	/**
	 * Builds a new centered dialog on each call and stores it in dialog without showing it; the
	 * handler shows it right after.
	 */
	final void showWaitDialog() {
		DialogPlusBuilder builder = DialogPlus.newDialog(UserInfoActivity.this);
		ViewHolder lv = new ViewHolder(LayoutIds.logout_wait_layout);
		builder.setContentHolder(lv);
		builder.setGravity(android.view.Gravity.CENTER);
		dialog = builder.create();
	}

	public void startLogoutTask() {
		Thread logout = new Thread(new LogoutRunnable(UserInfoActivity.this));
		logout.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_user_info);

		/* 用户信息 */
		avatarView = this.findViewById(IdRes.titile_img);
		nameView = this.findViewById(IdRes.name);
		sexView = this.findViewById(IdRes.sex);
		countyView = this.findViewById(IdRes.county);
		provinceView = this.findViewById(IdRes.province);
		cityView = this.findViewById(IdRes.city);
		unloginView = this.findViewById(IdRes.unlogin);
		infoScroll = this.findViewById(IdRes.scrollInfo);
		sywInfoView = this.findViewById(IdRes.sywuserinfo);
		bottomLayout = this.findViewById(IdRes.bottom_layout);

		/* 用户权限 */
		groupView = this.findViewById(IdRes.user_group);

		/* 功能 */
		returnButton = this.findViewById(IdRes.returnback);
		logoutButton = this.findViewById(IdRes.loginout);

		/* 绑定监听器 */
		returnButton.setOnClickListener(new FinishClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		/* Activity传值 */
		Intent intent = getIntent();
		this.from = intent.getStringExtra("from");

		/* 判定用户登录信息 */
		if ("wx_login".equalsIgnoreCase(from)) {
			logoutButton.setVisibility(android.view.View.VISIBLE);
			infoScroll.setVisibility(android.view.View.VISIBLE);
			// 姓名
			nameView.setText(UserProfile.getInstance().getWechatNickname());

			// 性别
			sexView.setText(UserProfile.getInstance().getSexText(false));

			// 国家
			countyView.setText(UserProfile.getInstance().getCounty());

			// 省份
			provinceView.setText(UserProfile.getInstance().getProvince());

			// 城市
			cityView.setText(UserProfile.getInstance().getCity());

			String password = UserProfile.getInstance().getPassword();
			// A non-null password means the profile carries a newly bound system account, so its
			// username and password are shown in the bottom panel; otherwise the panel is hidden.
			if (password != null) {
				bottomLayout.setVisibility(android.view.View.VISIBLE);
				sywInfoView.setText("首次微信授权登录,请牢记绑定的系统用户(退出重新登录,不会显示下面内容)\n\n用户名:"
						+ UserProfile.getInstance().getUsername() + "\n密码:"
						+ UserProfile.getInstance().getPassword());
			} else {
				bottomLayout.setVisibility(android.view.View.GONE);
			}

			// 创建默认配置
			ImageLoaderConfiguration options = ImageLoaderConfiguration
					.createDefault(UserInfoActivity.this);
			// 重新初始化ImageLoader
			ImageLoader.getInstance().init(options);

			if (UserProfile.getInstance() != null) {
				// Group names are looked up by the group id as a string, so id 9 looks up key "9";
				// group 9 is then drawn red and every other group black.
				groupView.setText(UserLevels.kingLevels.get(""
						+ UserProfile.getInstance().getGroupId()));
				groupView.setTextColor(Color.RED);
				if (UserProfile.getInstance().getGroupId() == 9) {
					groupView.setTextColor(Color.RED);
				} else {
					groupView.setTextColor(Color.BLACK);
				}
			}

			// 通过图像地址获取Bitmap
			ImageLoader.getInstance().displayImage(
					UserProfile.getInstance().getHeadImageUrl(), avatarView);

		} else if ("syw_login".equalsIgnoreCase(from)) {
			infoScroll.setVisibility(android.view.View.VISIBLE);
			logoutButton.setVisibility(android.view.View.VISIBLE);

			// 姓名
			nameView.setText(UserSession.getInstance().getUsername());

			if (UserSession.getInstance() != null) {
				groupView.setText(UserLevels.kingLevels.get(""
						+ UserSession.getInstance().getGroupId()));

				if (UserSession.getInstance().getGroupId() == 9) {
					groupView.setTextColor(Color.RED);
				} else {
					groupView.setTextColor(Color.BLACK);
				}
			}

		} else {
			// INVISIBLE keeps the layout space while the hidden logout button takes no clicks.
			logoutButton.setVisibility(android.view.View.INVISIBLE);
			infoScroll.setVisibility(android.view.View.INVISIBLE);
			unloginView.setVisibility(android.view.View.VISIBLE);
			unloginView.setText("尚未登录,没有用户信息");
		}
	}

}
