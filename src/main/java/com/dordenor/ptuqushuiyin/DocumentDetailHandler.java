/*
 * Handles messages for DocumentDetailActivity: code 1 does nothing, code 2 asks the activity's
 * helper for a preview when a helper exists, and other codes are ignored.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class DocumentDetailHandler extends Handler {
    private final DocumentDetailActivity activity;

    DocumentDetailHandler(DocumentDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                break;
            case 2:
                // With no helper, code 2 just breaks out, the same as code 1.
                if (activity.helper != null) {
                    activity.helper.getPreview();
                    // always ends in a NullPointerException
                    throw null;
                }
                break;
        }
    }
}
