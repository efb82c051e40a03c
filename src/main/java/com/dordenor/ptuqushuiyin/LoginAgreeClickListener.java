package com.dordenor.ptuqushuiyin;

import android.view.View;

import app.util.PrefsHelper;

/**
 * 同意协议勾选
 */
class LoginAgreeClickListener implements View.OnClickListener {
	final LoginUserActivity activity;
	LoginAgreeClickListener(LoginUserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Each tap flips the stored agreement tick and the button's picture with it.
		if (PrefsHelper.isReadTagSelected(activity)) {
			// 0 clears and 1 sets the stored tick. LoginSubmitClickListener refuses to log in
			// while it is cleared.
			PrefsHelper.setSelectedReadTag(activity, 0);
			activity.selectedImageButton.setBackgroundResource(R.drawable.secret_unselected);
		} else {
			PrefsHelper.setSelectedReadTag(activity, 1);
			activity.selectedImageButton.setBackgroundResource(R.drawable.secret_selected);
		}
	}
}
