/*
 * Click handler that starts a URL search using the text typed in the input field.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class FindOriginalSearchClickListener implements View.OnClickListener{
    final FindOriginalActivity activity;

    FindOriginalSearchClickListener(FindOriginalActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        String url = activity.urlInput.getText().toString();
        // Empty input is ignored, so no search or progress dialog starts.
        if (url != null && !url.equals("")) {
            activity.search(url);
        }
    }
}
