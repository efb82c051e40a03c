/*
 * Click handler that closes the inpaint screen by finishing its activity.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class AIForInpaintCloseClickListener implements View.OnClickListener{
    final AIForInpaintActivity activity;

    AIForInpaintCloseClickListener(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // Ends the activity, which returns to the previous screen on the back stack.
        activity.finish();
    }
}
