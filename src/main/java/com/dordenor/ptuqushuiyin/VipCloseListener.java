/*
 * Closes the VIP purchase screen by finishing the activity passed in at construction.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class VipCloseListener implements View.OnClickListener {
    final BuyVipActivity activity;

    VipCloseListener(BuyVipActivity buyVipActivity) {
        activity = buyVipActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
