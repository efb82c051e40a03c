// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's BaseResp / SendAuth.Resp; the SDK is not used
// here): WeChat's answer to a request. errCode 0 is success; a sign-in answer also carries its code and state.
package app.wechat.open.sdk.model;

public class WxResponse {
    public int errCode;
    public String code;
    public String state;
}
