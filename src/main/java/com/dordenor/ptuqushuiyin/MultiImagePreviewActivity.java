/*
 * Shows a swipeable pager of image paths passed in through the intent, tracks the visible page,
 * and hands the selection back to the caller as a result. Confirm, delete and download taps go to
 * separate listener objects that call back into this activity. Saving runs on a new thread with
 * SaveImageRunnable. The access check requires login, a special account and a decrypted rule
 * string that passes the text check.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ShowPicturePager;

import app.imagetools.LogUtils;
import app.imagetools.TimestampFormatter;
import app.remote.ApiClient;
import app.remote.TextChecker;
import app.util.AesCrypto;
import app.common.AppDirs;

import java.util.ArrayList;

public class MultiImagePreviewActivity extends Activity {

	TextView numOfImagesText;
	Button confirmButton;
	 Button deleteButton;
	/**
	 * Starts empty and is replaced in onCreate by the list from the intent's bundle;
	 * returnSelection sends whatever it holds back to the caller.
	 */
	public ArrayList<String> selectedImages = new ArrayList<String>();
	int position;
	ShowPicturePager viewPager;
	ShowPicturePager.PicturePagerAdapter adapter;
	Dialog dialog;
	Handler handler = new PreviewHandler(this);
	/**
	 * The codes 0, 1 and 2 are distinct so that a handler can tell a save start, success and
	 * failure apart.
	 */
	int msgSaveStart = 0;
	int msgSaveDone = 1;
	int msgSaveFailed = 2;
	Handler saveHandler = new PreviewSaveHandler(this);
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(
			this);

	/**
	 * The checks run in order: login, account type, then decrypted rules. The first failure shows
	 * its own toast and returns false, so the user sees only one reason.
	 */
	final boolean checkVipPermission() {
		if (!ApiClient.isLoggedIn()) {
            Toast.makeText(this, R.string.need_to_login, Toast.LENGTH_SHORT).show();
            return false;
		}
		
		if(!ApiClient.isSpecialAccount()){
			Toast.makeText(this, R.string.need_to_vip, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// the user's rules are stored encrypted with the web token as key
		String rules = AesCrypto.decrypt( ApiClient.getActiveUser().getRules(), 
				ApiClient.getActiveUser().getWebToken() );
		if( !TextChecker.containsFiftySix( rules ) ){
			Toast.makeText(this, R.string.need_to_vip_rules, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
    }
	
	/**
	 * Puts the list in a bundle under "Left_Select", wraps that bundle in the "All" extra and
	 * finishes with RESULT_OK, so the caller must read both keys.
	 */
	final void returnSelection() {
		Intent result = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("Left_Select", selectedImages);
		result.putExtra("All", bundle);
		this.setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Each call starts a new thread; the runnable gets this activity so it can read its state.
	 */
	final void saveImageAsync() {
		new Thread( new SaveImageRunnable(this) ).start();		
	}
	
	/**
	 * The extension is taken from the last dot of the URL's file name, so "a/b.jpg?w=1" becomes
	 * the file prefix plus a timestamp plus ".jpg"; a file name without a dot gets none.
	 */
	public String buildSavePath(String imgUrl) {
		String name = Uri.parse(imgUrl).getLastPathSegment();
		// The null guard covers URLs that have no path segment, such as a bare host.
		String postfix = name != null && name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
		String outputPath = AppDirs.filePrefix + TimestampFormatter.currentTimestamp() + postfix;
		return outputPath;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_preview);

		numOfImagesText = (TextView) findViewById(R.id.tv_num_of_images);
		confirmButton = (Button) findViewById(R.id.btn_to_confirm);
		confirmButton.setOnClickListener(new PreviewClickListener(this));
	      deleteButton = (Button) findViewById(R.id.photo_bt_del);
	        deleteButton.setOnClickListener(new PreviewDeleteClickListener(this));
		// Each step is null-checked because the activity may be started without the bundle or the
		// list.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("All_Select");
			if (bundle != null) {
				selectedImages = bundle.getStringArrayList("AllSelected");
				
				if (selectedImages  != null) {
				    String from = bundle.getString("From");
				    // Calling equalsIgnoreCase on the literal tolerates a null "From" value. When
				    // it matches, the delete button is relabelled and rewired to the download
				    // listener.
				    if ("showBaidu".equalsIgnoreCase(from)) {
				       deleteButton.setText("下载此图");
				       deleteButton.setOnClickListener( new PreviewDownloadClickListener(this) );
				    }
				}
			}
		}

		viewPager = (ShowPicturePager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		adapter = viewPager.new PicturePagerAdapter(this, selectedImages);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		position = 0 ;
		// Queues message 1 on the UI handler, so its work runs after onCreate returns.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}
}
