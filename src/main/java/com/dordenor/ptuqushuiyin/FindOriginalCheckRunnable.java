package com.dordenor.ptuqushuiyin;

import app.imagetools.BaiduImageSearch;

/**
 * Checks the URL, then searches; a bad URL sends msgBadUrl and then msgDone or msgFail based on
 * any earlier result.
 */
class FindOriginalCheckRunnable implements Runnable{
    final FindOriginalActivity activity;
    final String url;

    FindOriginalCheckRunnable(FindOriginalActivity context, String str){
        activity = context;
        url = str;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(activity.msgStart);
        if (activity.isValidUrl(url)) {
            activity.result = BaiduImageSearch.searchByUrl(url);
        } else {
            activity.handler.sendEmptyMessage(activity.msgBadUrl);
        }
        // This runs even after msgBadUrl, so a result left from a past search still counts as
        // done.
        if (activity.result != null) {
            activity.handler.sendEmptyMessage(activity.msgDone);
        } else {
            activity.handler.sendEmptyMessage(activity.msgFail);
        }
    }
}
