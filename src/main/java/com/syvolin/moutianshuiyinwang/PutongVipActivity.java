/*
 * VIP screen for group 9 users, opened by VipClickListener; it only inflates its layout.
 */
package com.syvolin.moutianshuiyinwang;

import android.app.Activity;
import android.os.Bundle;
import app.wxpay.res.LayoutIds;

public class PutongVipActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_putong_vip);
	}
	

}
