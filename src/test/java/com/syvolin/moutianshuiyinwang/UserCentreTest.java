package com.syvolin.moutianshuiyinwang;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import com.dordenor.ptuqushuiyin.StandInRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.document.UserProfile;
import app.document.UserSession;
import app.remote.ApiClient;
import app.util.PrefsHelper;
import app.wxpay.res.IdRes;

// The user centre (MainMenuActivity and the screens it opens) against the server stand-in
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    // a system user who logged in before, kept in syw/syw_user as the login screen keeps it; the app starts afresh
    private String storeSywUser(String name) {
        UserSession user = UserSession.getInstance();
        user.setUsername(name);
        user.setNickname("pw");
        // The agent login must answer status 1 before the saved-user login, which yields the web
        // token returned here.
        assertTrue(ApiClient.requestAgentLogin(user).contains("\"status\":1"));
        assertTrue(ApiClient.loginSavedUser(user));
        String token = user.getWebToken();
        String stored = user.toString();
        // The preference is written only after logout, so the saved copy is not lost to it.
        user.logout(context);
        PrefsHelper.setSywUser(context, stored);
        return token;
    }

    // a WeChat user who signed in before (its system account "dora"), kept in weixin/weixin_user
    private void storeWechatUser(String accessToken, String refreshToken) {
        String webToken = storeSywUser("dora");
        UserSession.getInstance().logout(context);
        UserProfile profile = UserProfile.getInstance();
        profile.setProfile("oDora", "Dora", "2", "zh_CN", "深圳", "广东", "中国",
                standIn.server.url() + "/mmopen/oDora/132", "uDora");
        profile.setAccessToken(accessToken);
        profile.setRefreshToken(refreshToken);
        profile.setUsername("dora");
        profile.setWebToken(webToken);
        // Group 7 and empty rules match a plain user; the sync may later replace them.
        profile.setGroupId(7);
        profile.setRules("");
        String stored = profile.toString();
        profile.logout(context);
        // The same pattern as storeSywUser: serialise, log out of memory, then store.
        PrefsHelper.setWeixinUser(context, stored);
    }

    private static MainMenuActivity menu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    // the menu's user button opens the info screen
    private static UserInfoActivity infoScreen(MainMenuActivity menu) {
        // The menu's user button is clicked, and the info screen is built from the captured intent
        // because Robolectric does not launch it.
        menu.findViewById(IdRes.userinfo).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static String text(UserInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void menuLogsTheStoredUserInAgainAndShowsItsGroup() throws Exception {
        storeSywUser("alice");
        // The group is changed on the server after storing, so group 10 can only come from the
        // server's update.
        standIn.server.account.users.get("alice").groupId = 10;
        MainMenuActivity menu = menu();
        // update_info brings the server's group, and the stored user is saved with it
        waitFor(() -> PrefsHelper.getSywUser(context).contains("group_id:\"10\""));
        assertEquals(10, UserSession.getInstance().getGroupId());

        UserInfoActivity info = infoScreen(menu);
        assertEquals("syw_login", info.getIntent().getStringExtra("from"));
        assertEquals("alice", text(info, IdRes.name));
        // The label for group 10.
        assertEquals("纯铜王冠", text(info, IdRes.user_group));
        assertEquals(View.VISIBLE, info.findViewById(IdRes.loginout).getVisibility());
    }

    @Test
    public void infoScreenShowsTheStoredWeChatUserAndItsAvatar() throws Exception {
        storeWechatUser("at1", "rt1");
        standIn.server.wechat.accessTokens.put("at1", "oDora");
        MainMenuActivity menu = menu();
        // sns/auth accepts the token, then the stored profile is loaded and synced (update_info brings the dates)
        waitFor(() -> !PrefsHelper.getWeixinUser(context).contains("from_time:\"-1\""));

        UserInfoActivity info = infoScreen(menu);
        assertEquals("wx_login", info.getIntent().getStringExtra("from"));
        assertEquals("Dora", text(info, IdRes.name));
        assertEquals("女", text(info, IdRes.sex));
        assertEquals("中国", text(info, IdRes.county));
        assertEquals("广东", text(info, IdRes.province));
        assertEquals("深圳", text(info, IdRes.city));
        assertEquals("普通用户", text(info, IdRes.user_group));
        // no password held: no first-login notice
        assertEquals(View.GONE, info.findViewById(IdRes.bottom_layout).getVisibility());
        ImageView avatar = (ImageView) info.findViewById(IdRes.titile_img);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals(12, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void expiredWeChatTokenIsRefreshedAndARefusedOneLeavesTheUserOut() throws Exception {
        storeWechatUser("expired", "rt1");
        standIn.server.wechat.refreshTokens.put("rt1", "oDora");
        menu();
        waitFor(() -> !PrefsHelper.getWeixinUser(context).contains("from_time:\"-1\""));
        assertEquals("oDora", standIn.server.wechat.accessTokens.get(UserProfile.getInstance().getAccessToken()));

        // WeChat no longer accepts its tokens at the next start
        String stored = PrefsHelper.getWeixinUser(context);
        UserProfile.getInstance().logout(context);
        PrefsHelper.setWeixinUser(context, stored);
        standIn.server.wechat.accessTokens.clear();
        standIn.server.wechat.refreshTokens.clear();
        MainMenuActivity menu = menu();
        // the check reports only a success: wait for its thread, then nobody is logged in
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("LoginCheckThread")) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ApiClient.isLoggedIn());
        // No "from" extra means the info screen was opened with nobody logged in.
        assertNull(infoScreen(menu).getIntent().getStringExtra("from"));
    }

    @Test
    public void logoutShowsTheWaitDialogAndEndsTheUser() throws Exception {
        String token = storeSywUser("carol");
        MainMenuActivity menu = menu();
        // A set end date shows that update_info has finished for the stored user.
        waitFor(() -> UserSession.getInstance().getEndDate() != null);
        UserInfoActivity info = infoScreen(menu);

        info.findViewById(IdRes.loginout).performClick();
        // the logout thread's first message shows the dialog
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Up to 250 rounds of 20 ms, about 5 seconds. Each round runs one main-looper task, so the
        // dialog is caught before later messages dismiss it.
        for (int i = 0; i < 250 && info.dialog == null; i++) {
            Thread.sleep(20);
            if (!main.isIdle()) {
                main.runOneTask();
            }
        }
        assertTrue(info.dialog.isShowing());

        waitFor(info::isFinishing);
        assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed after the screen finishes.
        waitFor(() -> !info.dialog.isShowing());
        assertFalse(standIn.server.account.tokens.containsKey(token));
        assertNull(PrefsHelper.getSywUser(context));
        assertFalse(ApiClient.isLoggedIn());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheUser() throws Exception {
        storeSywUser("dave");
        // the session has ended on the server meanwhile
        standIn.server.account.tokens.clear();
        MainMenuActivity menu = menu();
        UserInfoActivity info = infoScreen(menu);

        info.findViewById(IdRes.loginout).performClick();
        // The failure toast comes from the refused logout, and the screen stays open with the
        // stored user kept.
        waitFor(() -> "退出登录失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isFinishing());
        assertNotNull(PrefsHelper.getSywUser(context));
        assertTrue(ApiClient.isLoggedIn());
    }

    @Test
    public void vipScreenOpensOnlyForGroup9() throws Exception {
        storeSywUser("erin");
        MainMenuActivity menu = menu();
        waitFor(() -> UserSession.getInstance().getEndDate() != null);
        // erin is not in group 9, so the tap starts nothing.
        menu.findViewById(IdRes.putong_vip).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        standIn.server.account.users.get("erin").groupId = 9;
        // A new menu picks up group 9 from the server and saves it before the tap.
        MainMenuActivity again = menu();
        waitFor(() -> PrefsHelper.getSywUser(context).contains("group_id:\"9\""));
        again.findViewById(IdRes.putong_vip).performClick();
        Intent vip = shadowOf(again).getNextStartedActivity();
        assertEquals(PutongVipActivity.class.getName(), vip.getComponent().getClassName());
        // Building the VIP screen from the captured intent checks that it starts.
        Robolectric.buildActivity(PutongVipActivity.class, vip).setup();
    }

    @Test
    public void withNoStoredUserTheMenuAsksForALogin() {
        MainMenuActivity menu = menu();
        // With no stored user, the VIP button only shows the login toast.
        menu.findViewById(IdRes.putong_vip).performClick();
        assertEquals("请先登录,目前您不是vip!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        UserInfoActivity info = infoScreen(menu);
        assertEquals("尚未登录,没有用户信息", text(info, IdRes.unlogin));
        assertEquals(View.VISIBLE, info.findViewById(IdRes.unlogin).getVisibility());
        // The unlogin notice is shown and the logout button is hidden but still takes up space.
        assertEquals(View.INVISIBLE, info.findViewById(IdRes.loginout).getVisibility());
    }
}
