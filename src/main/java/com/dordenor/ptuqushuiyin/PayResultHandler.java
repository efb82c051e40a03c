package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the client pay channel's result (code in what) on the UI thread and decides as a WeChat
 * pay result does.
 */
class PayResultHandler extends Handler {
	final BuyVipActivity activity;

	PayResultHandler(BuyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is the result code; PayTaskRunnable posts -1 for a failure.
		activity.onPayResult(msg.what);
	}
}
