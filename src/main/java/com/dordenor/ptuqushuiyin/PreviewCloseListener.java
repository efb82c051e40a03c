/*
 * Closes the pictures preview screen when its close control is tapped, by finishing the activity
 * it was created with.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {

    final PicturesPreviewActivity activity;

    PreviewCloseListener(PicturesPreviewActivity picturesPreviewActivity) 
    {
        activity = picturesPreviewActivity;
    }

    @Override
    public void onClick(View v) 
    {
        activity.finish();
    }
}
