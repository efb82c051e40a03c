package com.dordenor.ptuqushuiyin;

import android.view.View;

class AboutPrivacyCloseListener implements View.OnClickListener {
    private final AboutPrivacyActivity activity;

    AboutPrivacyCloseListener(AboutPrivacyActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
