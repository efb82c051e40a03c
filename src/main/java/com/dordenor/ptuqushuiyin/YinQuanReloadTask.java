/*
 * Reloads the document list in place. Clears documents and adds a fresh fetch whose first boolean
 * argument is true, then posts code 3 to end the refresh.
 */
package com.dordenor.ptuqushuiyin;

import app.document.DocumentRepository;

class YinQuanReloadTask implements Runnable {
        final MainYinQuanActivity activity;

        YinQuanReloadTask(MainYinQuanActivity mainYinQuanActivity) {
            this.activity = mainYinQuanActivity;
        }

        @Override
        public void run() {
            this.activity.documents.clear();
            this.activity.documents.addAll(DocumentRepository.fetchDocuments(this.activity, "1", "5", true, false));
            this.activity.sendHandlerMessage(3);
        }
    }
