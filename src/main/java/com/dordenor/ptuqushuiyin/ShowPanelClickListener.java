/*
 * Shows the bottom settings panel and hides the bottom time panel; INVISIBLE keeps the time
 * panel's space in the layout instead of removing it.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    private final MainCropVideoActivity activity;

    ShowPanelClickListener(MainCropVideoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSettingLayout.setVisibility(View.VISIBLE);
        activity.bottomTimeLayout.setVisibility(View.INVISIBLE);
    }
}
