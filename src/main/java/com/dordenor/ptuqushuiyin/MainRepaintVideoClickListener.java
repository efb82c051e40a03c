/*
 * Click handler that toggles video playback on the activity.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class MainRepaintVideoClickListener implements View.OnClickListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoClickListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
