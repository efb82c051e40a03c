/*
 * When a popup on SelectOriginalPictruesActivity closes, sets the window's alpha back to 1 (fully
 * opaque). Changing the LayoutParams object does not take effect until it is passed back through
 * setAttributes.
 */
package com.dordenor.ptuqushuiyin;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SelectOriginalPictruesActivity activity;


	PopupDismissListener(SelectOriginalPictruesActivity selectOriginalPictruesActivity) {
		super();
		this.activity = selectOriginalPictruesActivity;
	}

	@Override
	public void onDismiss() {
		// 恢复窗口不透明
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}

}
