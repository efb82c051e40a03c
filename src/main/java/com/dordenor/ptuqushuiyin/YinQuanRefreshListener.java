/*
 * Reacts to pull-to-refresh and load-more on the document list. The activity's pageIndex counts
 * load-more calls since the last refresh.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;

import app.document.DocumentRepository;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class YinQuanRefreshListener implements XRecyclerView.LoadingListener{
        final MainYinQuanActivity activity;

        YinQuanRefreshListener(MainYinQuanActivity loadingActivity) {
            this.activity = loadingActivity;
        }

        @Override
        public void onLoadMore() {
            // At pageIndex 0 and 1, documents are fetched only while items remain. From 2 on, a
            // fetch may still run, and one second later the list is marked as having no more.
            if (this.activity.pageIndex < 2) {
                if (DocumentRepository.getRemainingCount() > 0) {
                    this.activity.refreshDocuments();
                }
            } else {
                if (DocumentRepository.getRemainingCount() > 0) {
                    this.activity.refreshDocuments();
                }
                new Handler().postDelayed(new NoMoreStopTask(this), 1000L);
            }
            this.activity.pageIndex = (this.activity.pageIndex + 1);
        }

        @Override
        public void onRefresh() {
            // A refresh resets the counter and clears the end marker before reloading.
            this.activity.pageIndex = 0;
            this.activity.documentList.setIsnomore(false);
            this.activity.loadMoreDocuments();
        }
    }
