/*
 * Click handler for the main menu's no_register button, which starts AllUserActivity with the held
 * menu activity as the launch context.
 */
package com.syvolin.moutianshuiyinwang;

import android.content.Intent;
import android.view.View;

class AllUserClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	AllUserClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AllUserActivity.class);
		activity.startActivity(intent);
	}

}
