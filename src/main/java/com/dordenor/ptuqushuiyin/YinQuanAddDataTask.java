/*
 * Appends the next page from DocumentRepository to the activity's documents, then posts code 2 so
 * the list ends its load-more state.
 */
package com.dordenor.ptuqushuiyin;

import app.document.DocumentRepository;

class YinQuanAddDataTask implements Runnable {
    final MainYinQuanActivity activity;

    YinQuanAddDataTask(MainYinQuanActivity mainYinQuanActivity) {
        this.activity = mainYinQuanActivity;
    }

    public void run() {
        this.activity.documents.addAll(DocumentRepository.loadNextPage(this.activity));
        this.activity.sendHandlerMessage(2);
    }
}
