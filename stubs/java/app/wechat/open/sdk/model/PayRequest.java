// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's PayReq; the SDK is not used here): the fields of
// a pay request.
package app.wechat.open.sdk.model;

public class PayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
