package com.dordenor.ptuqushuiyin;

import android.view.View;

/**
 * Confirm: hands the pictures still selected back to the picker.
 */
class PreviewClickListener implements View.OnClickListener {

    final MultiImagePreviewActivity activity;

    PreviewClickListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands back whatever is still selected, which may be fewer pictures than were opened.
        activity.returnSelection();
    }
}
