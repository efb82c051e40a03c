/*
 * Screen reached from the main menu's no_register button; it only inflates its layout.
 */
package com.syvolin.moutianshuiyinwang;

import android.app.Activity;
import android.os.Bundle;
import app.wxpay.res.LayoutIds;

public class AllUserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_all_user);
	}

}
