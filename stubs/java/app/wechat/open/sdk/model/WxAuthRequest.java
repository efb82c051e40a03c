// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's SendAuth.Req; the SDK is not used here): the
// fields of a sign-in request.
package app.wechat.open.sdk.model;

public class WxAuthRequest {
    public String scope;
    public String state;
}
