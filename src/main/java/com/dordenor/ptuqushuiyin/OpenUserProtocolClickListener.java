package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Starts UserProtocolActivity from whichever activity is passed in, using a plain intent with no
 * extras and expecting no result.
 */
class OpenUserProtocolClickListener implements View.OnClickListener {
    final Activity activity;

    OpenUserProtocolClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, UserProtocolActivity.class);
        this.activity.startActivity(intent);
    }
}
