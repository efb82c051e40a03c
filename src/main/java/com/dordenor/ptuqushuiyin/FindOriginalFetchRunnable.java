/*
 * Background task that searches by a local image file and reports the outcome to the activity's
 * handler.
 */
package com.dordenor.ptuqushuiyin;

import app.imagetools.BaiduImageSearch;

class FindOriginalFetchRunnable implements Runnable{
    final FindOriginalActivity activity;
    final String path;

    FindOriginalFetchRunnable(FindOriginalActivity context, String path){
        activity = context;
        this.path = path;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(activity.msgStart);
        // The result is stored before the done or fail message is sent, so showResult in the
        // handler reads the new value.
        activity.result = BaiduImageSearch.searchByFile(path);
        // A null result counts as failure.
        if (activity.result != null) {
            activity.handler.sendEmptyMessage(activity.msgDone);
        } else {
            activity.handler.sendEmptyMessage(activity.msgFail);
        }
    }
}
