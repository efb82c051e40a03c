/*
 * Click handler that closes the main screen by finishing its activity.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class DouyinMainCloseClickListener implements View.OnClickListener{
    final DouyinMainActivity activity;

    DouyinMainCloseClickListener(DouyinMainActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
