/*
 * Click handler that closes the video screen by finishing its activity.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class MainRepaintVideoCloseClickListener implements View.OnClickListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoCloseClickListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
