package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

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
                if (activity.helper != null) {
                    WebView webView = activity.contentWebView;
                    activity.helper.getPreview();
                    // always ends in a NullPointerException
                    throw null;
                }
                break;
        }
    }
}
