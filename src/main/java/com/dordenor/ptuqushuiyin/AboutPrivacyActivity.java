package com.dordenor.ptuqushuiyin;

import app.util.ApiConfig;

/**
 * 隐私政策: the user agreement's screen (UserProtocolActivity) showing the privacy policy's page.
 */
public class AboutPrivacyActivity extends UserProtocolActivity {
	// The code names no address for this page; it sits beside the user agreement.
	@Override
	String pageUrl() {
		// Goes through ApiConfig.address like the other server addresses, so it follows the server
		// setting.
		return ApiConfig.address("https://vendor.example/ptuqushuiyin_privacy.html");
	}
}
