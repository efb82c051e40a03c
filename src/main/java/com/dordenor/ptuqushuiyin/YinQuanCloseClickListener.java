/*
 * Closes the document list screen by finishing the activity when the close control is tapped.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class YinQuanCloseClickListener implements View.OnClickListener {
        final MainYinQuanActivity activity;

    YinQuanCloseClickListener(MainYinQuanActivity mainYinQuanActivity) {
        this.activity = mainYinQuanActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
