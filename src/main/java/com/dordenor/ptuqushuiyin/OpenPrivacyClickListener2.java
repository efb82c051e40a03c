package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

class OpenPrivacyClickListener2 implements View.OnClickListener {
    final AboutMeActivity activity;

    OpenPrivacyClickListener2(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutPrivacyActivity.class);
        this.activity.startActivity(intent);
    }
}
