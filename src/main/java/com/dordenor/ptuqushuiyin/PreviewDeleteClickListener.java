package com.dordenor.ptuqushuiyin;

import android.view.View;

/**
 * Takes the shown picture out of the selection and redraws the pager; message 1 then updates the
 * counter, or returns the selection once it is empty.
 */
class PreviewDeleteClickListener implements View.OnClickListener {

    final MultiImagePreviewActivity activity;

    PreviewDeleteClickListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removes by index. position is not changed here, so after removing the last page it
        // equals the new size.
        activity.selectedImages.remove(activity.position);
        activity.adapter.notifyDataSetChanged();
        activity.handler.sendEmptyMessage(1);
    }
}
