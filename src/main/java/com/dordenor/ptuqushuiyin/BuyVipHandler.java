/*
 * Turns message codes into steps of the VIP purchase UI: 1 and 2 show and dismiss the loading
 * dialog around goods loading, 3 and 4 update its text while BuyVipOrderRunnable creates an order,
 * and 5 or 6 dismiss it and report failure or success.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

/**
 * UI线程消息处理
 */
class BuyVipHandler extends Handler {

	final BuyVipActivity activity;

	BuyVipHandler(BuyVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// The two if-chains cover separate codes, so at most one branch runs per message. Message
		// 3, unlike 4 to 6, uses loadingDialog without a null check, so the dialog must already
		// exist, as message 1 creates it.
		if (what == 1) {
			activity.initLoadingDialog();
			((TextView) activity.loadingDialog.findViewById(R.id.info)).setText("正在获取商品...");
			activity.loadingDialog.show();
		} else if (what == 2) {
			activity.loadingDialog.dismiss();
			activity.showGoods();
		}
		// 显示订单预生成信息
		if (what == 3) {
			((TextView) activity.loadingDialog.findViewById(R.id.info)).setText("感谢购买,开始向服务器请求生成订单...");
			activity.loadingDialog.show();
		} else if (what == 4) {
			if (activity.loadingDialog != null) {
				((TextView) activity.loadingDialog.findViewById(R.id.info)).setText("服务器返回订单成功,正在请求支付...");
			}
			// 请求服务器订单,下一步返回后端订单
			activity.handleOrderResponse((String) msg.obj);
		} else if (what == 5) {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "升级VIP失败!", Toast.LENGTH_SHORT).show();
		} else if (what == 6) {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "升级VIP成功!可以重新登录下更新会员数据。", Toast.LENGTH_LONG).show();
			activity.finishWithResult("buy_vip");
		}

	}

}
