/*
 * Applies document-list loading events on the handler's thread. Codes 0 and 1 show and hide the
 * loading view, each also setting up the adapter. Code 2 ends a load-more, and code 3 ends a pull
 * refresh.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class YinQuanListHandler extends Handler {
    final MainYinQuanActivity activity;

        YinQuanListHandler(MainYinQuanActivity loadingActivity) {
            this.activity = loadingActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                this.activity.loadingView.setVisibility(View.VISIBLE);
                // setupAdapter gets false while loading and true once the data is in.
                this.activity.setupAdapter(false);
                return;
            }
            if (msg.what == 1) {
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.setupAdapter(true);
                return;
            }
            if (msg.what == 2) {
                this.activity.documentList.loadMoreComplete();
                this.activity.adapter.notifyDataChanged();
                // The end marker is set once DocumentRepository reports no remaining items, e.g. a
                // count of 0.
                this.activity.documentList.setIsnomore(app.document.DocumentRepository.getRemainingCount() <= 0);
                return;
            }
            if (msg.what == 3) {
                this.activity.documentList.refreshComplete();
                this.activity.adapter.notifyDataChanged();
                // After a refresh the end marker is always cleared, whatever the remaining count.
                this.activity.documentList.setIsnomore(false);
                return;
            }
        }
    }
