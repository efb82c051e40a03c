// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's IWXAPIEventHandler; the SDK is not used here): what
// WeChat's callback activities are handed by WxApi.handleIntent.
package app.wechat.open.sdk.api;

import app.wechat.open.sdk.model.WxResponse;

public interface WxEventHandler {

    void onResp(WxResponse response);
}
