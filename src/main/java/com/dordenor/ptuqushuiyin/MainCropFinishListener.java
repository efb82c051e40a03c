/*
 * Click listener that closes its MainCropVideoActivity by calling finish, whichever view was
 * clicked.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class MainCropFinishListener implements View.OnClickListener
{
	final MainCropVideoActivity activity;

	// 结束activity的onClick监听
	MainCropFinishListener(MainCropVideoActivity mainCropVideoActivity)
	{
		this.activity = mainCropVideoActivity;
	}

	@Override
	public void onClick(View v)
	{
		// 结束
		activity.finish();
	}

}
