/*
 * Click handler that closes the find-original screen.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class FindOriginalCloseClickListener implements View.OnClickListener{
    final FindOriginalActivity activity;

    FindOriginalCloseClickListener(FindOriginalActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
