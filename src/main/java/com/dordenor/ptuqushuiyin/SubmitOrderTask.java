/*
 * Creates a payment order for the chosen goods and passes the result to the VIP purchase screen
 * through its resultHandler.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Message;

import app.document.UserProfile;
import app.remote.PayOrderApi;
import app.wxpay.res.pay.PayGoods;

class SubmitOrderTask implements Runnable {

	final BuyVipActivity activity;
	final PayGoods goods;
	final UserProfile profile;
	final String remark;
	final int payType;

	SubmitOrderTask(BuyVipActivity buyVipActivity, PayGoods item, UserProfile activeUser, String strRemark, int nPayType) 
	{
		activity	= buyVipActivity ;
		goods		= item ;
		profile		= activeUser ;
		remark		= strRemark ;
		payType		= nPayType ;
	}

	@Override
	public void run() 
	{
		// Code 3 signals that the request has started. A new Message is built for each send
		// because a sent Message belongs to the queue.
		Message msg = new Message() ;
		msg.what = 3 ;
		activity.resultHandler.sendMessage( msg );
	
		String jsonPayInfo = PayOrderApi.createOrderForWechat(goods, profile, remark, payType );

		msg = new Message() ;
		msg.what = 4 ;
		// Code 4 carries the order API's returned string for the handler to process.
		msg.obj  = jsonPayInfo ;
		activity.resultHandler.sendMessage( msg );
	}
}
