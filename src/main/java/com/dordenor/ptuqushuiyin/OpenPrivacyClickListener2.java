package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenPrivacyClickListener2 implements View.OnClickListener {
    final Activity activity;

    OpenPrivacyClickListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutPrivacyActivity.class);
        this.activity.startActivity(intent);
    }
}
