/*
 * Click handler that closes its ShowBaiduImageActivity by calling finish on it, whatever view was
 * tapped.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class BaiduImageCloseListener implements View.OnClickListener {
	final ShowBaiduImageActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	BaiduImageCloseListener(ShowBaiduImageActivity showBaiduImageActivity) {
		super();
		this.activity = showBaiduImageActivity;
	}


}
