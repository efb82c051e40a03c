/*
 * On click, hides the bottom settings panel and shows the time panel, the reverse of
 * ShowCropPanelListener; INVISIBLE keeps the hidden panel's layout space.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class HideCropPanelListener implements View.OnClickListener {

	final MainCropVideoActivity activity;

	HideCropPanelListener(MainCropVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomSettingLayout.setVisibility(View.INVISIBLE);
		activity.bottomTimeLayout.setVisibility(View.VISIBLE);
	}
}
