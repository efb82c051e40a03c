/*
 * Back button listener for LoginUserActivity that reports a cancelled result to the caller and
 * closes the screen.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 *
 * 用户登录
 *
 */
class LoginBackClickListener implements View.OnClickListener {
    final LoginUserActivity activity;
    //初始化Activity对象
    LoginBackClickListener(LoginUserActivity activityContext){
        activity=activityContext;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // RESULT_CANCELED with an empty intent lets the caller's onActivityResult tell this case
        // apart from a completed login.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();//返回到调用之前的Activity
    }
}
