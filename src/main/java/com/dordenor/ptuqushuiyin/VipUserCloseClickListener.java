/*
 * Click handler that closes the VIP user screen.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class VipUserCloseClickListener implements View.OnClickListener{
    final VipUserActivity activity;

    VipUserCloseClickListener(VipUserActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
