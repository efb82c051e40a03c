/*
 * Uses the server that StandInRule holds: loginScreen builds the login activity, submit fills the
 * two fields and presses login, and register creates an account directly through ApiClient.
 * Network steps finish off the main thread, so the tests wait on toasts, toast counts or finishing
 * state through waitFor. After a good login they check the stored user, the session token and the
 * VIP state. Refusals are checked for an unticked agreement, a wrong or empty password and a
 * returned WeChat code, and the agreement links are checked for the URLs their screens load.
 */
package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.document.UserSession;
import app.remote.ApiClient;
import app.util.AesCrypto;
import app.util.PrefsHelper;
import app.wxpay.res.net.HttpUtils;

// Sign-in, registration and the agreement pages against the server stand-in; log-out in VipTest
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The toast shown when login or WeChat is pressed before selected_image_button has been
     * clicked. Each test that expects the request to go through clicks that button first.
     */
    private static final String AGREE_FIRST = "先阅读勾选同意下面的协议！";
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    private static LoginUserActivity loginScreen() {
        return Robolectric.buildActivity(LoginUserActivity.class).setup().get();
    }

    private static void submit(LoginUserActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * The password is passed through the session's nickname field. The response must contain
     * "status":1, and the method is package-visible so that other tests can create accounts the
     * same way.
     */
    static void register(String username, String password) {
        UserSession.getInstance().setUsername(username);
        UserSession.getInstance().setNickname(password);
        assertTrue(ApiClient.requestAgentLogin(UserSession.getInstance()).contains("\"status\":1"));
    }

    @Test
    public void registerThenLoginStoresTheUser() throws Exception {
        LoginUserActivity activity = loginScreen();
        activity.findViewById(R.id.selected_image_button).performClick();
        ((EditText) activity.findViewById(R.id.username)).setText("alice");
        ((EditText) activity.findViewById(R.id.password)).setText("secret1");
        activity.findViewById(R.id.register).performClick();
        // Registration finishes in the background, so the test waits for its toast before logging
        // in.
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        submit(activity, "alice", "secret1");
        // A good login both finishes the screen and stores the user in preferences; the test waits
        // until both are true.
        waitFor(() -> activity.isFinishing() && PrefsHelper.getSywUser(activity) != null);

        assertEquals("alice" + activity.getString(R.string.system_user_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals("syw_login", shadowOf(activity).getResultIntent().getStringExtra("from"));
        assertTrue(ApiClient.isLoggedIn());
        UserSession user = UserSession.getInstance();
        // The stored user text holds the web_token field with the same value as the live session.
        assertTrue(PrefsHelper.getSywUser(activity).contains("web_token:\"" + user.getWebToken() + "\""));
        // a new user is not a VIP, and its rules open with its web_token as the VIP checks open them
        assertFalse(ApiClient.isSpecialAccount());
        assertFalse(AesCrypto.decrypt(user.getRules(), user.getWebToken()).contains("56"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
        register("bob", "right");
        LoginUserActivity activity = loginScreen();
        // The agreement has not been ticked yet, so the login is refused before any request is
        // made.
        submit(activity, "bob", "right");
        assertEquals(AGREE_FIRST, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.selected_image_button).performClick();
        String fail = activity.getString(R.string.system_user_login_fail);
        submit(activity, "bob", "wrong");
        // The agreement toast was the first, so the wrong password's toast is the second. The test
        // counts toasts because the two failures show the same text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        submit(activity, "bob", "");
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        // Neither failure leaves a logged-in session or closes the screen.
        assertFalse(ApiClient.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginIsRefused() throws Exception {
        LoginUserActivity activity = loginScreen();
        activity.findViewById(R.id.weixinlogin).performClick();
        assertEquals(AGREE_FIRST, ShadowToast.getTextOfLatestToast());

        // with no WeChat app on the device the SDK reports version 0
        activity.findViewById(R.id.selected_image_button).performClick();
        activity.findViewById(R.id.weixinlogin).performClick();
        // The toast is the reported SDK version line followed by the version-too-low message.
        assertEquals("wxSdkVersion = 0\n" + activity.getString(R.string.wechat_version_lower),
                ShadowToast.getTextOfLatestToast());

        // a code handed back by WeChat is refused by the server's code exchange
        activity.onWxAuthCode("carjob_wx_login", "code1");
        waitFor(() -> activity.getString(R.string.auth_login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ApiClient.isLoggedIn());
        assertNull(PrefsHelper.getWeixinUser(activity));
    }

    @Test
    public void agreementLinksOpenTheServedPages() {
        LoginUserActivity activity = loginScreen();
        activity.findViewById(R.id.user_privacy).performClick();
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        UserProtocolActivity protocolScreen = Robolectric.buildActivity(UserProtocolActivity.class, protocol).setup().get();
        String page = shadowOf((WebView) protocolScreen.findViewById(R.id.web_info)).getLastLoadedUrl();
        // Each agreement screen loads its page from the server's base URL. HttpUtils.get then
        // fetches the same URL to check the served text.
        assertEquals(standIn.server.url() + "/ptuqushuiyin_user.html", page);
        assertTrue(HttpUtils.get(page).contains("用户协议"));
        // The back control finishes the protocol screen.
        protocolScreen.findViewById(R.id.returnback).performClick();
        assertTrue(protocolScreen.isFinishing());

        activity.findViewById(R.id.user_secret).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        AboutPrivacyActivity privacyScreen = Robolectric.buildActivity(AboutPrivacyActivity.class, privacy).setup().get();
        page = shadowOf((WebView) privacyScreen.findViewById(R.id.web_info)).getLastLoadedUrl();
        assertEquals(standIn.server.url() + "/ptuqushuiyin_privacy.html", page);
        assertTrue(HttpUtils.get(page).contains("隐私政策"));
    }
}
