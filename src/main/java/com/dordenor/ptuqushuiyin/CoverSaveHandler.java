/*
 * Shows the state of a CoverActivity save in the UI. A start message opens a progress dialog whose
 * text depends on the save mode. A done or failed message dismisses that dialog; on done, confirm
 * mode finishes the activity with the image path from msg.obj, and other modes show a toast. arg1
 * carries the mode.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ProgressDialogFactory;

/**
 * 涂鸦保存
 */
class CoverSaveHandler extends Handler {
	final CoverActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.msgSaveStart) {
			// 开始异步保存
			if (msg.arg1 == activity.modeConfirm) {
				activity.dialog = ProgressDialogFactory.create(activity,
						"正在保存绘制内容..");
				activity.dialog.show();
			} else {
				activity.dialog = ProgressDialogFactory.create(activity,
						"正在保存，请稍等!");
				activity.dialog.show();
			}
		} else if (msg.what == activity.msgSaveDone) {
			// Relies on the start message having created dialog first.
			activity.dialog.dismiss();
			// 返回生成的图片路径
			if (msg.arg1 == activity.modeConfirm) {
				activity.finishWithImage((String) msg.obj);
			} else {
				Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == activity.msgSaveFailed) {
			activity.dialog.dismiss();
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		}

		super.handleMessage(msg);
	}

	CoverSaveHandler(CoverActivity coverActivity) {
		super();
		this.activity = coverActivity;
	}

}
