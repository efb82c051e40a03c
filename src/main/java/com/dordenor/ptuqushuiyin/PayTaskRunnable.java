package com.dordenor.ptuqushuiyin;

/**
 * The client pay channel (pay_tag 2) for one order. No client pay SDK is part of this app, so
 * nothing pays the order: the result posted to updateHandler is a failure (-1).
 */
class PayTaskRunnable implements Runnable {
	final BuyVipActivity activity;
	final String orderInfo;

	PayTaskRunnable(BuyVipActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// An empty message with what -1 reaches onPayResult through updateHandler.
		activity.updateHandler.sendEmptyMessage(-1);
	}
}
