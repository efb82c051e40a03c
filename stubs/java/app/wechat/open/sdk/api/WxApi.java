// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's IWXAPI; the SDK is not used here): the calls the
// sign-in and pay screens make. The stand-in behind WxApiFactory answers that WeChat is not there.
package app.wechat.open.sdk.api;

import android.content.Intent;

import app.wechat.open.sdk.model.PayRequest;
import app.wechat.open.sdk.model.WxAuthRequest;

public interface WxApi {

    boolean registerApp(String appId);

    int getSupportedSdkVersion();

    boolean sendRequest(WxAuthRequest request);

    boolean sendPayReq(PayRequest request);

    // reads WeChat's answer from the intent that started a callback activity and hands it to the handler
    boolean handleIntent(Intent intent, WxEventHandler handler);
}
