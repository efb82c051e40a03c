/*
 * Shows the page returned by pageUrl in a WebView with zoom enabled, plus a visible return button
 * wired to UserProtocolCloseListener. setupWebView reads webView, so onCreate must find the views
 * before calling it.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import app.imagetools.LogUtils;
import app.util.ApiConfig;

/**
 * 用户协议(UserProtocolActivity)
 */
public class UserProtocolActivity extends AppCompatActivity {
	WebView webView;
	Button returnButton;

	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(pageUrl());
	}

	// the page shown; AboutPrivacyActivity shows the privacy policy in this same screen
	String pageUrl() {
		// Package-private and not final, so a subclass in this package can override it to load
		// another page. The address always goes through ApiConfig.address.
		return ApiConfig.address("https://vendor.example/ptuqushuiyin_user.html");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_potocol);
		webView = (WebView) findViewById(R.id.web_info);
		returnButton = (Button) findViewById(R.id.returnback);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(new UserProtocolCloseListener(this));
		setupWebView();
	}

}
