/*
 * Shows save progress on the preview screen: 0 creates and shows a progress dialog, 1 and 2
 * dismiss it and toast success or failure.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ProgressDialogFactory;

/**
 * 保存消息
 */
class PicturesSaveHandler extends Handler {
	
	final PicturesPreviewActivity activity;
	PicturesSaveHandler(PicturesPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.dialog = ProgressDialogFactory.create(activity, "正在保存，请稍等!");
			activity.dialog.show();
		} else if (msg.what == 1) {
			// Dismisses without a null check, so message 0 must have been handled first.
			activity.dialog.dismiss();
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			activity.dialog.dismiss();
			Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}
}
