/*
 * Finishes the user protocol screen when the attached view is tapped.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class UserProtocolCloseListener implements View.OnClickListener {
    private final UserProtocolActivity activity;

    UserProtocolCloseListener(UserProtocolActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
