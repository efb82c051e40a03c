/*
 * Forwards every click to the crop activity's onSaveClicked, whichever view was clicked.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class CropVideoClickListener implements View.OnClickListener {
	final MainCropVideoActivity activity;
	CropVideoClickListener(MainCropVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onSaveClicked();
	}
}
