/*
 * Click handler that opens the picture picker so an image can be chosen for the search.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.view.View;

class FindOriginalSelectClickListener implements View.OnClickListener{
    final FindOriginalActivity activity;

    FindOriginalSelectClickListener(FindOriginalActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SelectOriginalPictruesActivity.class);
        // The extra key and value are kept exactly as written, because the picker reads them.
        i.putExtra("actvity_tag", "findoriginal_activity");
        // The picked image comes back in onActivityResult under activity.requestCode.
        activity.startActivityForResult(i, activity.requestCode);
    }
}
