package com.dordenor.ptuqushuiyin;

import android.view.View;

 class AboutMeActionClickListener implements View.OnClickListener {
     final AboutMeActivity activity;

     AboutMeActionClickListener(AboutMeActivity activity) {
         this.activity = activity;
     }

     @Override
    public void onClick(View v) {
        this.activity.showDeleteConfirm();
    }
};
