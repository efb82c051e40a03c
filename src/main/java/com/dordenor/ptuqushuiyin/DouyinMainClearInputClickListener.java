/*
 * Click handler that clears the search input field.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class DouyinMainClearInputClickListener implements View.OnClickListener{
    final DouyinMainActivity activity;

    DouyinMainClearInputClickListener(DouyinMainActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // This sets empty text; the field itself stays in place.
        activity.searchEditor.setText("");
    }
}
