/*
 * First load of the document list. Posts code 0 to show the loading view, replaces documents with
 * a fresh fetch, then posts code 1 to hide it.
 */
package com.dordenor.ptuqushuiyin;

import app.document.DocumentRepository;

class YinQuanInitialLoadTask implements Runnable{
        final MainYinQuanActivity activity;

        YinQuanInitialLoadTask(MainYinQuanActivity loadingActivity) {
            this.activity = loadingActivity;
        }

        @Override
        public void run() {
            activity.sendHandlerMessage(0);
            activity.documents = DocumentRepository.fetchDocuments(activity, "1", "5", false, false);
            activity.sendHandlerMessage(1);
        }
    }
