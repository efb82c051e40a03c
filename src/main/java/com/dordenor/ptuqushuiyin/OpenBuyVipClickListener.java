package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

/**
 * Starts BuyVipActivity from the account screen when the control is tapped, with no extras and no
 * result expected.
 */
class OpenBuyVipClickListener implements View.OnClickListener {
    final AboutMeActivity activity;

    OpenBuyVipClickListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, BuyVipActivity.class);
        this.activity.startActivity(intent);
    }
}
