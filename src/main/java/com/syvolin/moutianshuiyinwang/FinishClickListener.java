/*
 * Click handler for the user info screen's return button; it closes that screen by finishing the
 * held activity.
 */
package com.syvolin.moutianshuiyinwang;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	FinishClickListener(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
