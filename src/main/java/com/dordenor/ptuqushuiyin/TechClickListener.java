/*
 * Any tap on the attached view calls the tech screen's openInBrowser.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class TechClickListener implements View.OnClickListener {
    private final TechActivity activity;

    TechClickListener(TechActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInBrowser();
    }
}
