/*
 * Shows a remote document in a WebView. onCreate reads the intent extras, initViews binds the
 * views and configures the WebView, and then the page at documentUrl, mapped through
 * ApiConfig.address, is loaded. JavaScript is enabled, and ImageJsInterface is exposed to page
 * scripts as image_listener, whose two methods log what the page reports. openInBrowser hands the
 * same address to any app that handles a VIEW intent.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imagetools.LogUtils;

public class TechActivity extends Activity implements View.OnClickListener {
	/**
	 * Never used raw: both uses in this class pass it through ApiConfig.address first.
	 */
	private static String documentUrl = "https://www.vendor" +
			".example" + "/index.php/v1/document_factory/get_document_content" +
			"/?id=46";
	private TextView titleView;
	private Button returnButton;
	private Button openUrlButton;
	private WebView contentView;
	ProgressBar loadingProgress;

	private String documentKey = null;
	private String documentTitle = null;

	private void readIntentExtras() {
		Intent intent = getIntent();
		LogUtils.logDebug("=======intent:" + intent);
		if (intent != null) {
			documentKey = intent.getStringExtra("");
			documentTitle = intent.getStringExtra("DOCUMENT_TITLE");

			LogUtils.logDebug("" + documentKey + "===document title:" +
					documentTitle);
		}
	}

	private void initViews() {
		returnButton = (Button)findViewById(R.id.return_document_detail);
		openUrlButton = (Button)findViewById(R.id.openUrl);
		titleView = (TextView)findViewById(R.id.document_title);
		loadingProgress = (ProgressBar)findViewById(R.id.loading_progress);
		contentView = (WebView)findViewById(R.id.document_content);
		contentView.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
		contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm
				.SINGLE_COLUMN);
		contentView.getSettings().setDisplayZoomControls(false);
		contentView.getSettings().setLoadWithOverviewMode(true);
		// JavaScript must be on for page scripts to reach the interface added below.
		contentView.getSettings().setJavaScriptEnabled(true);
		openUrlButton.setOnClickListener(new TechClickListener(this));
		contentView.setWebViewClient(new TechWebViewClient(this));
		// Only methods marked @JavascriptInterface are callable from the page, as
		// image_listener.imgSize and image_listener.openImage. WebView calls them on a background
		// thread, not the UI thread.
		contentView.addJavascriptInterface(new ImageJsInterface(this),
				"image_listener");

		returnButton.setOnClickListener(this);

	}

	class ImageJsInterface
	{
		private Context context;

		public ImageJsInterface(Context context)
		{
			this.context = context;
		}

		/**
		 * 图片尺寸回调
		 */
		@JavascriptInterface
		public void imgSize(int width, int height, int index)
		{
			LogUtils.logDebug("========image width:" + width + "===height" +
					":" + height + "===index:" + index);
		}

		/**
		 * 点击一张图片事件
		 */
		@JavascriptInterface
		public void openImage(String pos)
		{
			LogUtils.logDebug("=======jva script:" + pos);
			Intent intent = new Intent();
			intent.putExtra("image", pos);
		}

	}

	/**
	 * 浏览器打开
	 */
	public void openInBrowser()
	{
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// Uses the same ApiConfig.address mapping as onCreate, so the browser opens the page that
		// the WebView shows.
		intent.setData(Uri.parse(app.util.ApiConfig.address(documentUrl)));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.return_document_detail) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_tech);
		// readIntentExtras and initViews must run before loadUrl, because contentView is only
		// assigned inside initViews.
		readIntentExtras();
		initViews();
		// load document content
		contentView.loadUrl(app.util.ApiConfig.address(documentUrl));
	}

}
