// Stand-in for the WeChat OpenSDK facade (readable copy of Tencent's WXAPIFactory; the SDK is not used here): a plain
// sign-in/billing stand-in. There is no WeChat app to talk to, so the sign-in is refused and every order stays unpaid:
// registerApp and both requests answer false, the supported SDK version is 0 (what a device without WeChat reports), and
// a callback activity is answered with a refusal (errCode -4, WeChat's "denied").
package app.wechat.open.sdk.api;

import android.content.Context;
import android.content.Intent;

import app.wechat.open.sdk.model.PayRequest;
import app.wechat.open.sdk.model.WxAuthRequest;
import app.wechat.open.sdk.model.WxResponse;

public class WxApiFactory {

    public static WxApi createApi(Context context, String appId) {
        return new NoWeChatApi();
    }

    public static WxApi createApi(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static final class NoWeChatApi implements WxApi {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public int getSupportedSdkVersion() {
            return 0;
        }

        // the sign-in request is not handed over
        @Override
        public boolean sendRequest(WxAuthRequest request) {
            return false;
        }

        // the pay request is not handed over, so nothing is paid
        @Override
        public boolean sendPayReq(PayRequest request) {
            return false;
        }

        // no answer from WeChat can arrive, so whatever started the callback activity is answered "denied"
        @Override
        public boolean handleIntent(Intent intent, WxEventHandler handler) {
            WxResponse response = new WxResponse();
            response.errCode = -4;
            handler.onResp(response);
            return true;
        }
    }
}
