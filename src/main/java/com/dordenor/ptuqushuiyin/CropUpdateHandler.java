/*
 * Handler for MainCropVideoActivity that reacts only to message 19 by calling showProgress; every
 * other message code is ignored.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class CropUpdateHandler extends Handler {
	final MainCropVideoActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 19:
			activity.showProgress();
			break;

		default:
			break;
		}

	}

	CropUpdateHandler(MainCropVideoActivity mainCropVideoActivity) {
		super();
		this.activity = mainCropVideoActivity;
	}

}
