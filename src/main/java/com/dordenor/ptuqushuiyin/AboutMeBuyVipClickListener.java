/*
 * Click handler that opens the VIP purchase screen from the About Me screen.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

class AboutMeBuyVipClickListener implements View.OnClickListener{
    final AboutMeActivity activity;

    AboutMeBuyVipClickListener(AboutMeActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BuyVipActivity.class);
        // The current activity is not finished, so Back returns to About Me.
        activity.startActivity(intent);
    }
}
