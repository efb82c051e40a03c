package com.dordenor.ptuqushuiyin;

import android.view.View;

class InpaintStartClickListener implements View.OnClickListener {
    final InpaintActivity activity;

    InpaintStartClickListener(InpaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.paintView.clear();
    }
}
