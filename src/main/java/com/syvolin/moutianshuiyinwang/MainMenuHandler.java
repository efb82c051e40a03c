/*
 * Main-thread handler for the menu that, whatever the message code, fills the WeChat profile
 * through loadWxUserLocal.
 */
package com.syvolin.moutianshuiyinwang;

import android.os.Handler;
import android.os.Message;

class MainMenuHandler extends Handler {

	final MainMenuActivity activity;

	MainMenuHandler(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadWxUserLocal();
	}
}
