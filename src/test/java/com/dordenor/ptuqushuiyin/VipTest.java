package com.dordenor.ptuqushuiyin;

import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static com.dordenor.ptuqushuiyin.AccountTest.register;
import static com.dordenor.ptuqushuiyin.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.ptuqushuiyin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.model.GoodsItem;
import app.document.UserLevels;
import app.document.UserSession;
import app.remote.ApiClient;
import app.util.AesCrypto;
import app.util.PrefsHelper;
import standin.AccountService;
import standin.PayService;

// My account, log-out, buying VIP, the VIP list, against the server stand-in
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Always registers with password "pw". Asserting the login result makes a setup failure show
     * here rather than as a confusing screen assertion later.
     */
    private static void login(String username) {
        register(username, "pw");
        assertTrue(ApiClient.loginSavedUser(UserSession.getInstance()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the goods grid has an adapter, that is until the goods list has arrived, so
     * callers can read counts and items without racing the load.
     */
    private BuyVipActivity buyScreen() throws InterruptedException {
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.vip_goods_gridview);
        waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void aboutMeShowsTheUserAndTheMembership() {
        login("alice");
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();

        assertEquals("alice", text(activity, R.id.about_me_name));
        // A freshly registered user shows the plain-user group label.
        assertEquals("普通用户", text(activity, R.id.about_me_group));
        assertEquals("会员到期: " + UserSession.getInstance().getEndDate(), text(activity, R.id.about_me_end_date));
        activity.findViewById(R.id.about_me_buy_vip).performClick();
        // The buy button starts BuyVipActivity, captured by the shadow instead of being launched.
        assertEquals(BuyVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginGateSendsALoggedOutUserToLoginAndShowsTheResult() {
        // The controller is kept so the screen can be paused and resumed around the login result.
        ActivityController<AboutMeActivity> controller = Robolectric.buildActivity(AboutMeActivity.class).setup();
        AboutMeActivity activity = controller.get();
        assertEquals(activity.getString(R.string.about_me_unlogin), text(activity, R.id.about_me_name));

        activity.findViewById(R.id.about_me_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginUserActivity.class.getName(), login.getComponent().getClassName());

        // the login screen logs the user in and answers "syw_login"
        controller.pause();
        // The login happens while the screen is paused, and the result is delivered before resume,
        // in the order Android uses for a returning activity; the name is checked only after
        // resume.
        login("dora");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("from", "syw_login"));
        controller.resume();
        assertEquals("dora", text(activity, R.id.about_me_name));
    }

    @Test
    public void logoutEndsTheUserOnTheServerAndTheApp() throws Exception {
        login("carol");
        // The session string is stored as the syw user so the test can check afterwards that
        // logout removes it.
        PrefsHelper.setSywUser(context, UserSession.getInstance().toString());
        // Kept before logout so the server check afterwards can confirm this token no longer
        // verifies for carol.
        String token = UserSession.getInstance().getWebToken();
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();

        activity.findViewById(R.id.about_me_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast is the signal that the background logout has finished.
        waitFor(() -> "退出登录成功!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ApiClient.isLoggedIn());
        assertNull(PrefsHelper.getSywUser(context));
        assertFalse(ApiClient.verifyWebToken(token, "carol"));
        assertEquals(activity.getString(R.string.about_me_unlogin), text(activity, R.id.about_me_name));
    }

    @Test
    public void logoutTheServerRefusesKeepsTheUser() throws Exception {
        login("erin");
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // the session already ended on the server (logged out elsewhere)
        assertTrue(ApiClient.verifyWebToken(UserSession.getInstance().getWebToken(), "erin"));

        // Confirming the dialog here must end in the failure toast, with the session and the shown
        // name kept.
        activity.findViewById(R.id.about_me_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "退出登录失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiClient.isLoggedIn());
        assertEquals("erin", text(activity, R.id.about_me_name));
    }

    @Test
    public void buyingMakesAnUnpaidOrderThatCancels() throws Exception {
        login("bob");
        BuyVipActivity activity = buyScreen();
        GridView grid = activity.findViewById(R.id.vip_goods_gridview);
        // the server's second entry is not listed; the third kept one is preselected
        assertEquals(3, grid.getAdapter().getCount());
        // The third kept entry is the annual VIP good.
        assertEquals("年度VIP", ((GoodsItem) grid.getAdapter().getItem(2)).getName());
        assertEquals(2, activity.selectedPosition);
        // the chosen cell is marked, after loading and after a tap
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(2).isActivated());
        // Taps position 1 (the view is null, the id is 1); the mark must move from cell 2 to cell
        // 1.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(1).isActivated());
        assertFalse(grid.getChildAt(2).isActivated());
        activity.findViewById(R.id.buy_vip_about).performClick();
        waitFor(() -> "微信支付请求失败。".equals(ShadowToast.getTextOfLatestToast()));

        PayService.Order order = standIn.server.pay.orders.get(activity.orderId);
        assertEquals("bob", order.username);
        // Good 3 is the one at grid position 1, the tapped one, not the preselected one.
        assertEquals(3, order.goodId);
        assertEquals("unpaid", order.state);
        // While the order is unpaid, the group stays 7, both in the session and in the server's
        // user info JSON.
        assertEquals(7, UserSession.getInstance().getGroupId());
        assertTrue(ApiClient.fetchUserInfo("bob", UserSession.getInstance().getWebToken()).contains("\"group_id\":7"));

        // WeChat's answer "cancelled" cancels the order on the server
        activity.onPayResult(-2);
        assertEquals("订单被取消。", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "cancelled".equals(order.state));
    }

    @Test
    public void onlyAnOrderPaidOnTheServerMakesAVip() throws Exception {
        // 我的, opened logged out, shows the login made on the buy screen when it comes back
        ActivityController<AboutMeActivity> aboutMe = Robolectric.buildActivity(AboutMeActivity.class).setup().pause();
        // The buy screen is built while logged out, and fred logs in only afterwards.
        BuyVipActivity activity = buyScreen();
        login("fred");
        // Resuming lets the account screen re-read the session; pausing again leaves it ready for
        // the final resume.
        aboutMe.resume().pause();
        assertEquals("fred", text(aboutMe.get(), R.id.about_me_name));
        activity.findViewById(R.id.buy_vip_about).performClick();
        waitFor(() -> activity.orderId > 0);

        // a pay answer "paid" that does not come from WeChat (sent here through the SDK's own channel) is not taken
        PayResp forged = new PayResp();
        forged.errCode = BaseResp.ErrCode.ERR_OK;
        // The SDK's message is addressed to WXPayEntryActivity in this package, as a real WeChat
        // answer would be.
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = activity.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        forged.toBundle(answer.bundle);
        assertTrue(MMessageActV2.send(activity, answer));
        // Robolectric only records the started intent, so the entry activity is built from it by
        // hand.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The forged ERR_OK answer leads to the failure toast, and the account does not become
        // special.
        assertEquals("微信支付请求失败。", ShadowToast.getTextOfLatestToast());
        assertFalse(ApiClient.isSpecialAccount());

        // only the test's own call pays the order; the refreshed session then carries the VIP group and rules
        assertTrue(standIn.server.pay.paid(activity.orderId));
        // 0 is ERR_OK. After the server-side payment, this result refreshes the session and
        // finishes the screen.
        activity.onPayResult(0);
        waitFor(activity::isFinishing);
        assertEquals("buy_vip", shadowOf(activity).getResultIntent().getStringExtra("from"));
        assertTrue(ApiClient.isSpecialAccount());
        UserSession user = UserSession.getInstance();
        // The rules are decrypted with the web token as key and must contain "56".
        assertTrue(AesCrypto.decrypt(user.getRules(), user.getWebToken()).contains("56"));
        // The stored user string carries the new group 9.
        assertTrue(PrefsHelper.getSywUser(context).contains("group_id:\"9\""));
        // and the membership bought
        aboutMe.resume();
        // The account screen now shows group 9's label from UserLevels.kingLevels.
        assertEquals(UserLevels.kingLevels.get("9"), text(aboutMe.get(), R.id.about_me_group));
    }

    @Test
    public void buyingLoggedOutGoesToLoginWithoutAnOrder() throws Exception {
        BuyVipActivity activity = buyScreen();
        activity.findViewById(R.id.buy_vip_about).performClick();
        assertEquals(LoginUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No order is created for a logged-out buyer; the tap only opens the login screen.
        assertTrue(standIn.server.pay.orders.isEmpty());
    }

    @Test
    public void vipListShowsTheServersVipsWithAvatars() throws Exception {
        // plain stays outside group 9 and so must not be listed.
        register("plain", "pw");
        register("gold", "pw");
        register("silver", "pw");
        AccountService.User gold = standIn.server.account.users.get("gold");
        gold.groupId = 9;
        // End times are raised by 200 for gold and 100 for silver, and left as registered for tin,
        // so the expected order is gold, silver, tin.
        gold.endTime += 200;
        gold.nickname = "金";
        gold.headimgurl = standIn.server.url() + "/mmopen/gold/0";
        AccountService.User silver = standIn.server.account.users.get("silver");
        silver.groupId = 9;
        silver.endTime += 100;
        silver.headimgurl = standIn.server.url() + "/mmopen/silver/0";
        register("tin", "pw");
        standIn.server.account.users.get("tin").groupId = 9;

        VipUserActivity activity = Robolectric.buildActivity(VipUserActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.vipUserListView);
        // Exactly three rows: only the group-9 users.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // Both avatar downloads are asynchronous and must finish before the rows are checked.
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.vip_img)).getDrawable() != null
                && ((ImageView) list.getChildAt(1).findViewById(R.id.vip_img)).getDrawable() != null);

        // the longest membership first, under the crown
        assertEquals("gold", ((TextView) list.getChildAt(0).findViewById(R.id.vip_username)).getText().toString());
        assertEquals("金", ((TextView) list.getChildAt(0).findViewById(R.id.vip_nickname)).getText().toString());
        // The first row's title text is empty, and the second row shows "2".
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.vip_title)).getText().toString());
        assertEquals("silver", ((TextView) list.getChildAt(1).findViewById(R.id.vip_username)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.vip_title)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.vip_end_time)).getText().toString().startsWith("至"));

        // gold's row, scrolled away, bound again to tin, who has no nickname and no avatar
        View row = list.getAdapter().getView(2, list.getChildAt(0), list);
        assertEquals("tin", ((TextView) row.findViewById(R.id.vip_username)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.vip_nickname)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.vip_img)).getDrawable());
    }
}
