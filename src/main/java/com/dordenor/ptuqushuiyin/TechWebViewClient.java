/*
 * Shows the tech screen's loading progress while a page loads and hides it when loading finishes.
 * It then enables JavaScript and runs a script that sets every img element's width to the screen
 * width in density-independent units minus 20, leaving height automatic. Both override callbacks
 * return true, so the WebView does not follow navigations itself.
 */
package com.dordenor.ptuqushuiyin;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.imagetools.DisplayUtils;
import app.imagetools.LogUtils;

class TechWebViewClient extends WebViewClient {
    private final TechActivity activity;

    TechWebViewClient(TechActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        LogUtils.logDebug("=====onPage comitVisible====");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtils.logDebug("====onLoadRerouces===");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.logDebug("============onPageStarted=====");
        activity.loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingProgress.setVisibility(View.GONE);
        // JavaScript has to be enabled before the javascript: URL below is loaded, otherwise the
        // resize script would not run.
        view.getSettings().setJavaScriptEnabled(true);
        // Example: a 720-pixel-wide screen at density 2.0 gives 720 / 2 - 20 = 340 as the image
        // width.
        int contentWidth=(int)((float) DisplayUtils.getScreenSize(activity).width /DisplayUtils.getDensity(activity)-20.0F);
        String method="javascript:(function(){"+"var objs = document.getElementsByTagName(\"img\"); "+ "for(var i=0;i<objs.length;i++) " + " {"+ "objs[i].width ="+ contentWidth +";"+ "objs[i].style.height=\"auto\";"+ "}"+"})()";
        view.loadUrl(method);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtils.logDebug("============shouldOverrideUrlLoading=====");
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
