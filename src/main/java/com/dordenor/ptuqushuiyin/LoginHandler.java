/*
 * Applies login progress to LoginUserActivity on the handler's thread. Each msg.what code shows,
 * retitles or dismisses the activity's loadingDialog and shows a toast, and on success it calls
 * returnResult with "wx_login" or "syw_login". The showing codes 6, 2 and 22 call showLoading
 * before reading the dialog's info TextView. Most other codes dismiss loadingDialog directly, so
 * they need it created earlier. Codes not listed are ignored.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.document.UserProfile;
import app.document.UserSession;

/**
 *
 * 用户登录
 *
 */
 class LoginHandler extends Handler {
    final LoginUserActivity activity;
    LoginHandler(LoginUserActivity activityContext){
        activity=activityContext;
    }
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            case 10://授权登录成功
                // The dismissing cases assume that an earlier message created loadingDialog
                // through showLoading; with a null dialog this call throws.
                activity.loadingDialog.dismiss();
                activity.returnResult("wx_login");
                Toast.makeText(activity,
                        UserProfile.getInstance().getWechatNickname()+""+activity.getResources().getString(R.string.auth_login_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 9://授权登录失败
                activity.loadingDialog.dismiss();
                Toast.makeText(activity,activity.getResources().getString(R.string.auth_login_fail), Toast.LENGTH_SHORT).show();
                break;
            // Unlike code 10, this returns the result without dismissing loadingDialog or showing
            // a toast.
            case 8://登录成功
                activity.returnResult("wx_login");
                break;
            case 7://刷新accessToken失败
                Toast.makeText(activity,
                        UserProfile.getInstance().getWechatNickname()+""+activity.getResources().getString(R.string.refresh_token_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            case 6://用户尝试登录，状态条提示
                // showLoading runs first so that loadingDialog exists before its info view is
                // looked up and the dialog is shown.
                activity.showLoading();
                TextView textView=(TextView)activity.loadingDialog.findViewById(R.id.info);
                textView.setText(activity.getResources().getString(R.string.system_user_logining));
                activity.loadingDialog.show();
                break;
            case 5://隐藏加载框
                activity.loadingDialog.dismiss();
                break;
            // Account login success toasts the UserSession username and returns "syw_login" rather
            // than "wx_login".
            case 4://登录成功
                activity.loadingDialog.dismiss();
                Toast.makeText(activity,
                        UserSession.getInstance().getUsername()+""+activity.getResources().getString(R.string.system_user_login_success),
                        Toast.LENGTH_SHORT).show();
                activity.returnResult("syw_login");
                break;
            case 3://登录失败
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string.system_user_login_fail), Toast.LENGTH_SHORT).show();
                break;
            case 2://发送微信授权登录请求
                activity.showLoading();
                TextView wechatTextView= (TextView)activity.loadingDialog.findViewById(R.id.info);
                wechatTextView.setText(activity.getResources().getString(R.string.start_wechat));
                activity.loadingDialog.show();
                break;
            case 22://正在注册新用户
                activity.showLoading();
                TextView registerTextView= (TextView)activity.loadingDialog.findViewById(R.id.info);
                registerTextView.setText("\u6ce8\u518c\u65b0\u7528\u6237\u4e2d...");
                activity.loadingDialog.show();
                break;
            case 11://正在进行微信账号与服务器账号的关联
                // An existing dialog only has its text replaced, so a dialog already shown by code
                // 2 or 6 stays up; otherwise a new one is created and shown.
                if (activity.loadingDialog!=null){
                    TextView linkTextView=(TextView)activity.loadingDialog.findViewById(R.id.info);
                    linkTextView.setText(activity.getResources().getString(R.string.wechat_user_link_server));
                }else{
                    activity.showLoading();
                    TextView linkTextView=(TextView)activity.loadingDialog.findViewById(R.id.info);
                    linkTextView.setText(activity.getResources().getString(R.string.wechat_user_link_server));
                    activity.loadingDialog.show();
                }
                break;
            // Both codes carry their message text in msg.obj, which must be a String or the cast
            // throws.
            case 20:
            case 21:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity,(String)msg.obj,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
