/*
 * Click listener that closes the AppRecommendActivity it was built with by calling finish() on it.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

/**
 *
 * 返回按钮，关闭页面
 *
 */
class BackClickListener implements View.OnClickListener {
    final AppRecommendActivity activity;
    BackClickListener(AppRecommendActivity activityContext){
        activity=activityContext;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
