/*
 * Lists purchasable VIP plans, places orders and relays the payment result back into the user's
 * session. onCreate wires the views and starts the goods load, while order, refresh and status
 * work each run as a runnable on a new thread. parseGoodsList and handleOrderResponse fill the
 * shared fields goodsList, orderId and payTag. parseGroupInfo reports to resultHandler with a
 * status message. Because the activity registers itself with WXPayEntryActivity, payment results
 * arrive in onPayResult: success refreshes the VIP data, and a cancel checks the order only once
 * an orderId is known.
 */
package com.dordenor.ptuqushuiyin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.ptuqushuiyin.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.model.GoodsItem;
import app.document.UserProfile;
import app.document.UserSession;
import app.util.ApiConfig;
import app.util.Logger;
import app.image.tools.view.adapter.GoodsAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import app.wxpay.res.pay.PayGoods;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

public class BuyVipActivity extends AppCompatActivity implements WXPayEntryActivity.PayResultListener {

    private Context context;

    private Button returnButton;
    private Button aboutButton;
    private GridView goodsGridView;

    IWXAPI wxApi;
    GoodsAdapter goodsAdapter;
    ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();

    DialogPlus loadingDialog;

    private final int statusOne = 1;
    private final int statusTwo = 2;
    private final int statusThree = 3;
    private final int statusFour = 4;
    private final int statusFive = 5;
    private final int statusSix = 6;

    /**
     * Stays -1 until a status-1 order response parses an order_id, so checkOrderStatus does
     * nothing before an order exists.
     */
    int orderId = -1;
    private int payTag = 0;
    /**
     * Index into goodsList, not into the server array: because parseGoodsList drops entry 1,
     * server entries 0,2,3 become list positions 0,1,2, so the default 2 highlights server entry
     * 3.
     */
    int selectedPosition = 2;
    private Dialog dialog=null;

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new PayResultHandler(this);
    Handler resultHandler = new BuyVipHandler(this);

    /**
     * Only builds the dialog; handleOrderResponse dismisses it when it is showing, and nothing
     * here shows it.
     */
    final void initLoadingDialog() {
        DialogPlusBuilder loadingDialogBuilder = DialogPlus.newDialog(this);
        ViewHolder loadingView = new ViewHolder(R.layout.logout_wait_layout);
        loadingDialogBuilder.setContentHolder(loadingView);
        loadingDialogBuilder.setGravity(Gravity.CENTER);
        loadingDialog = loadingDialogBuilder.create();
    }

    /**
     * Returns at once; the order is placed on a new thread by BuyVipOrderRunnable with the
     * activity as its callback target.
     */
    void submitAccountOrder(PayGoods payGoods, UserSession userSession, String tag, int client_id) {
        new Thread(new BuyVipOrderRunnable(this, userSession, payGoods, tag, client_id)).start();
    }


    void submitWechatOrder(PayGoods payGoods, UserProfile userProfile, String userTag, int client_id) {
        new Thread(new SubmitOrderTask(this, payGoods, userProfile, userTag, client_id)).start();
    }

    /**
     * Sends statusSix only when status is 1, group_id is positive and rules is present, after
     * copying the group and its time range into the session. A null string or a JSONException
     * falls through to statusFive. A status other than 1, or a group_id of 0, returns with no
     * message at all.
     */
    void parseGroupInfo(UserSession userSession, String str) {
        if (str != null) {
            try {
                JSONObject jsonObj = new JSONObject(str);
                int status = jsonObj.getInt("status");
                int group_id = 0;
                String rules = null;
                if (status == 1) {
                    group_id = jsonObj.getInt("group_id");
                    rules = jsonObj.getString("rules");
                    int from_time = jsonObj.getInt("from_time");
                    int end_time = jsonObj.getInt("end_time");
                    if (group_id > 0 && rules != null) {
                        userSession.setGroupId(group_id);
                        userSession.setRules(rules);
                        userSession.setFromTime(from_time);
                        userSession.setEndTime(end_time);
                        resultHandler.sendEmptyMessage(statusSix);
                        return;
                    }
                }
                return;
            } catch (JSONException e) {
            }
        } else {
            Logger.log("=====数据错误==!");
        }
        resultHandler.sendEmptyMessage(statusFive);
    }

    /**
     * Hands the caller the "from" extra with RESULT_OK and closes the activity.
     */
    void finishWithResult(String from) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An empty list leaves the grid without an adapter; otherwise a new adapter is built over the
     * whole list each call, with selectedPosition highlighted.
     */
    final void showGoods() {
        if (goodsList.size() > 0) {
            goodsAdapter = new GoodsAdapter(this, goodsList);
            goodsGridView.setAdapter(goodsAdapter);
            goodsAdapter.setSelectedPosition(selectedPosition);
            goodsAdapter.notifyDataSetChanged();
        }
        buildHelpView();
    }

    /**
     * Appends to goodsList without clearing it, so a second call adds the items again. A missing
     * key or bad entry throws and stops the loop, and the items added before that point stay.
     */
    void parseGoodsList(String goodsJson) {
        GoodsItem goodsItem;

        try {
            JSONArray jsonArray = new JSONArray(goodsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int itemId = jsonObject.getInt("id");
                int class_id = jsonObject.getInt("class_id");
                int detail_id = jsonObject.getInt("detail_id");
                int price = jsonObject.getInt("price");
                String name = jsonObject.getString("name");

                int group_id = jsonObject.getInt("group_id");
                int daysVal = jsonObject.getInt("days");

                goodsItem = new GoodsItem(itemId, class_id, detail_id, name, price, group_id, daysVal);
                // the entry at index 1 is not listed
                if (i != 1) {
                    goodsList.add(goodsItem);
                }
            }
        } catch (JSONException e) {
            Logger.log("====e:" + e);
        }
    }

    public void loadVipGoods() {
        Thread thread = new Thread(new BuyVipLoadRunnable(this));
        thread.start();
    }

    /**
     * order_id and pay_tag arrive as strings and are parsed to ints, so a non-numeric value throws
     * and lands in the catch below. payTag picks the branch: the clientType path hands the string
     * data to PayTaskRunnable on a new thread, and the channelType path reads data as an object
     * for a WeChat PayReq.
     */
    void handleOrderResponse(String ret) {
        try {
            JSONObject jsonObject = new JSONObject(ret);
            int status = jsonObject.getInt("status");
            switch (status) {
                case 1: {
                    orderId = Integer.parseInt(jsonObject.getString("order_id"));
                    payTag = Integer.parseInt(jsonObject.getString("pay_tag"));

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // payTag picks the payment channel; a value matching neither type leaves the
                    // order unpaid with no message.
                    if (payTag == ApiConfig.clientType) {
                        String data = jsonObject.getString("data");
                        if (ret != "" && ret != null) {
                            Thread payThread = new Thread(new PayTaskRunnable(BuyVipActivity.this, data));
                            payThread.start();
                        }
                    } else if (payTag == ApiConfig.channelType) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        PayReq req = new PayReq();
                        req.appId = dataObj.getString("appid");
                        req.partnerId = dataObj.getString("partnerid");
                        req.prepayId = dataObj.getString("prepayid");
                        req.nonceStr = dataObj.getString("noncestr");
                        req.timeStamp = dataObj.getString("timestamp");
                        req.packageValue = dataObj.getString("package");
                        req.sign = dataObj.getString("sign");
                        // order_id is inserted unquoted, so "57" gives {"order_id":57} and the
                        // value must be numeric for extData to stay valid JSON.
                        req.extData = "{\"order_id\":" + jsonObject.getString("order_id") + "}";


                        // sendReq only reports whether the request was handed over; the payment
                        // result arrives later in onPayResult.
                        boolean ret1 = wxApi.sendReq(req);
                        Toast toast;
                        if (ret1) {
                            toast = Toast.makeText(BuyVipActivity.this, "成功发起支付请求,等待您的支付!", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(BuyVipActivity.this, "微信支付请求失败。", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                    break;
                }
                // Any status other than 1 is only logged, and the loading dialog is left as it is.
                default: {
                    Logger.log("========return " + status);
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.log("==========PAY_GET异常：" + ex.getMessage());
        }
    }

    // Builds the help text view; it is not attached to the layout.
    private void buildHelpView() {
        TextView textview = new TextView(this);
        textview.setText(R.string.vip_help_info);
        textview.setBackgroundColor(Color.parseColor("#22ffffff"));
        textview.setTextColor(Color.GRAY);
        textview.setPadding(0, 5, 0, 0);
    }

    final void refreshVipData() {
        Thread refreshSessionThread = new Thread(new BuyVipSessionRunnable(BuyVipActivity.this));
        refreshSessionThread.start();
    }

    /**
     * Guarded by orderId, so a cancel reported before any order was parsed starts no thread.
     */
    final void checkOrderStatus() {
        if (orderId > 0) {
            Thread loadVipGroupThread = new Thread(new BuyVipRefreshRunnable(BuyVipActivity.this));
            loadVipGroupThread.start();
        }
    }

    @Override
    public void onPayResult(int retCode) {
        // 0 is success and -2 a user cancel; every other code shows the same generic error toast
        // and triggers no follow-up.
        if (retCode == 0) {
            Toast.makeText(this, "恭喜!支付成功!我们正在帮您更新数据...", Toast.LENGTH_SHORT).show();
            refreshVipData();
        } else if (retCode == -2) {
            Toast.makeText(this, "订单被取消。", Toast.LENGTH_SHORT).show();
            checkOrderStatus();
        } else {
            Toast.makeText(this, "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_buy_main_vip);

        // The API object is created before the views so handleOrderResponse can call sendReq on
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        returnButton = (Button) findViewById(R.id.return_buy);
        aboutButton = (Button) findViewById(R.id.buy_vip_about);
        goodsGridView = (GridView) findViewById(R.id.vip_goods_gridview);
        goodsGridView.setOnItemClickListener(new VipItemClickListener(this));
        returnButton.setOnClickListener(new VipCloseListener(BuyVipActivity.this));
        aboutButton.setOnClickListener(new BuyVipClickListener(this));

        loadVipGoods();
        // Registered after loadVipGoods starts; payment callbacks reach this instance through
        // onPayResult until another listener is set.
        WXPayEntryActivity.setPayResultListener(this);
    }
}
