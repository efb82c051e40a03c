package com.dordenor.ptuqushuiyin;

import app.imagetools.BaiduImageSearch;

/**
 * Checks the URL, then searches; a bad URL sends msgBadUrl, drops any earlier result and then
 * sends msgFail.
 */
class FindOriginalCheckRunnable implements Runnable{
    final FindOriginalActivity activity;
    final String url;

    FindOriginalCheckRunnable(FindOriginalActivity context, String url){
        activity = context;
        this.url = url;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(activity.msgStart);
        if (activity.isValidUrl(url)) {
            activity.result = BaiduImageSearch.searchByUrl(url);
        } else {
            activity.handler.sendEmptyMessage(activity.msgBadUrl);
            activity.result = null;
        }
        if (activity.result != null) {
            activity.handler.sendEmptyMessage(activity.msgDone);
        } else {
            activity.handler.sendEmptyMessage(activity.msgFail);
        }
    }
}
