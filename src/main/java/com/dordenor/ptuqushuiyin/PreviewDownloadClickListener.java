package com.dordenor.ptuqushuiyin;

import android.view.View;

/**
 * "下载此图": the download runs only for a user who passes checkVipPermission.
 */
class PreviewDownloadClickListener implements View.OnClickListener {

    final MultiImagePreviewActivity activity;

    PreviewDownloadClickListener(MultiImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A refused check does nothing more here; saveImageAsync runs only when it passes.
        if (activity.checkVipPermission()) {
            activity.saveImageAsync();
        }
    }
}
