/*
 * On click, shows the bottom settings panel and hides the time panel, undoing
 * HideCropPanelListener; INVISIBLE keeps the time panel's layout space reserved.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class ShowCropPanelListener implements View.OnClickListener {
	final MainCropVideoActivity activity;
	ShowCropPanelListener(MainCropVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.bottomSettingLayout.setVisibility(View.VISIBLE);
		activity.bottomTimeLayout.setVisibility(View.INVISIBLE);
	}
}
