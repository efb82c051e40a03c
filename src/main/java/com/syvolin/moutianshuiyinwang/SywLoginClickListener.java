/*
 * Login button handler on the main menu that checks for a WeChat web token first and then for a
 * system-user web token.
 */
package com.syvolin.moutianshuiyinwang;

import android.view.View;

import app.document.UserProfile;
import app.document.UserSession;

class SywLoginClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	SywLoginClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UserProfile.getInstance().getWebToken() != null) {
			// User is login.
		} else if (UserSession.getInstance().getWebToken() != null) {
			// User Syw is login.
		}
	}
}
