package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Starts AboutPrivacyActivity from whichever activity is passed in, using a plain intent with no
 * extras and expecting no result.
 */
class OpenPrivacyClickListener implements View.OnClickListener {
    final Activity activity;

    OpenPrivacyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutPrivacyActivity.class);
        this.activity.startActivity(intent);
    }
}
