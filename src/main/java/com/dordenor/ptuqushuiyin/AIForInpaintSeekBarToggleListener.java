/*
 * Click handler that shows or hides the pen-size seek bar.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class AIForInpaintSeekBarToggleListener implements View.OnClickListener {
    final AIForInpaintActivity activity;

    AIForInpaintSeekBarToggleListener(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE and INVISIBLE alternate. A bar that is GONE becomes INVISIBLE on the first
        // click.
        activity.penSizeSeekBar.setVisibility(activity.penSizeSeekBar.getVisibility()==View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
}
