/*
 * Forwards a tap on the delete control to the activity, which shows its delete confirmation. The
 * listener keeps no state of its own.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

 class AboutMeDeleteClickListener implements View.OnClickListener {
     final AboutMeActivity activity;

     AboutMeDeleteClickListener(AboutMeActivity activity) {
         this.activity = activity;
     }

     @Override
    public void onClick(View v) {
        this.activity.showDeleteConfirm();
    }
};
