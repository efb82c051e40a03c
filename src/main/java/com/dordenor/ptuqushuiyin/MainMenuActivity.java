/*
 * Main menu screen: ten menu tiles share one click listener, a looping ad banner fills the top,
 * and storage permission is checked at start. onCreate binds the tiles and records the screen
 * size. It then either loads the media store, posts a delayed message to delayHandler, or warns
 * that permission was refused before. The image loader is set up before the banner is built.
 * Permission callbacks for request code 101 create the storage folders on grant, or hand off to
 * PermissionPageManager on denial.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.CycleViewPager;
import com.welvevia.kuaiqu.view.ViewFactory;

import app.model.ImageItem;
import lib.image.tools.data.MediaStoreLoader;
import app.permission.ui.PermissionActivity;
import app.imagetools.LogUtils;
import app.imagetools.PermissionPageManager;
import app.imagetools.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends PermissionActivity {
	private RelativeLayout workLayout;
	private RelativeLayout techLayout;
	private RelativeLayout aboutMeLayout;
	private RelativeLayout coverCropLayout;
	private RelativeLayout autoLayout;
	private RelativeLayout highLevelLayout;
	private RelativeLayout findOriginalLayout;
	private RelativeLayout cropVideoLayout;
	private RelativeLayout repaintVideoLayout;
	private RelativeLayout parserVideoLayout;
	CycleViewPager cycleViewPager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ImageItem> adItems = new ArrayList<ImageItem>();
	
	private String[] adUrls = new String[] { 
			"https://www.adhost.example/uploads/app_ads/ads1.jpg",
	        "https://www.adhost.example/uploads/app_ads/ads2.jpg",
	        "https://www.adhost.example/uploads/app_ads/ads3.jpg"
	};
	
	/**
	 * Receives the empty message posted 500 ms after start when storage access is missing and has
	 * not been refused before.
	 */
	Handler delayHandler = new MainMenuHandler(MainMenuActivity.this);
	
	/**
	 * One listener instance serves all ten menu tiles.
	 */
	View.OnClickListener menuClickListener = new MainMenuNavigationListener(MainMenuActivity.this);

	/**
	 * Configures the shared Universal Image Loader singleton: memory and disk caching, stub, empty
	 * and error placeholders, three loader threads, one cached size per image in memory,
	 * MD5-hashed disk file names, and LIFO order so the most recently requested image loads first.
	 */
	private void initImageLoader() {  
        // 图片显示选项
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options = new  com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();  
        options.showImageOnLoading(R.drawable.icon_stub);
        options.showImageForEmptyUri(R.drawable.icon_empty);
        options.showImageOnFail(R.drawable.icon_error);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = options.build();  
        // 图片加载器配置
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.getApplicationContext());  
        config.defaultDisplayImageOptions(displayOptions);
        config.threadPoolSize(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration = config.build();  
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);  
  
    }  
	
	private void initAdBanner() {
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		for (int i = 0; i < adUrls.length; i++) {
			ImageItem info = new ImageItem();
			// Each URL is passed through ApiConfig.address before it is stored.
			info.setUrl(app.util.ApiConfig.address(adUrls[i]));
			info.setContent("图片-->" + i);
			adItems.add(info);
		}

		// 将最后一个ImageView添加进来
		imageViews.add(ViewFactory.getImageView(MainMenuActivity.this, adItems.get(adItems.size() - 1).getUrl()));
		for (int i = 0; i < adItems.size(); i++) {
			imageViews.add(ViewFactory.getImageView(MainMenuActivity.this, adItems.get(i)
					.getUrl()));
		}
		// 将第一个ImageView添加进来
		imageViews.add(ViewFactory.getImageView(MainMenuActivity.this, adItems.get(0).getUrl()));

		// 设置循环
		cycleViewPager.setLoopEnabled(true);

		cycleViewPager.setData(imageViews, adItems, bannerClickListener);
		
		// Auto-scroll is turned on and the interval is set to 5000 ms.
		cycleViewPager.startAutoScroll(true);
		cycleViewPager.setDelayMillis(5000);
		cycleViewPager.centerIndicators();
	}	

	private CycleViewPager.OnPageClickListener bannerClickListener = new BannerClickListener(MainMenuActivity.this);
	
	/**
	 * Explains why write access to storage is needed; the two buttons hand off to
	 * DenyPermissionDialogListener and StoragePermissionDialogListener.
	 */
	final void showWritePermissionDialog()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.alert_write_dialog, null, false);
		TextView txtInfo = (TextView) view.findViewById(R.id.txt_info);
		txtInfo.setText(R.string.msg_privacy_write);

                AlertDialog.Builder builder=new AlertDialog.Builder(MainMenuActivity.this);
                builder.setTitle(MainMenuActivity.this.getResources().getString(R.string.write_title));
                builder.setView(view);
                
                builder.setNegativeButton("暂不授权", new DenyPermissionDialogListener(MainMenuActivity.this));                
                builder.setPositiveButton("同意授权", new StoragePermissionDialogListener(MainMenuActivity.this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
	}
	
	@Override
	public void onPermissionDenied(int requestCode) {
		// Only request code 101 is handled; other codes are ignored.
		if(requestCode == 101)
		{			
			PermissionPageManager.onStorageDenied(MainMenuActivity.this, MainMenuActivity.this, 101, false);					
		}
	}
	
	@Override
	public void onPermissionGranted(int requestCode) {
		if(requestCode == 101)
		{
			// Creates the app folders, then calls refreshService with 0.
			createStorageDirs();
			refreshService(0);
		}
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LogUtils.setTranslucentStatus(MainMenuActivity.this);
		setContentView(R.layout.menu_main_activity);
		
		workLayout = (RelativeLayout)findViewById(R.id.work_layout);
		techLayout=(RelativeLayout) findViewById(R.id.tech_layout);
		aboutMeLayout = (RelativeLayout)findViewById(R.id.about_me_layout);
		coverCropLayout = (RelativeLayout)findViewById(R.id.cover_crop_layout);
		autoLayout= (RelativeLayout)findViewById(R.id.auto_layout);
		highLevelLayout = (RelativeLayout)findViewById(R.id.high_level_layout);
		findOriginalLayout = (RelativeLayout)findViewById(R.id.find_original_layout);
		cropVideoLayout = (RelativeLayout)findViewById(R.id.crop_video_layout);
		repaintVideoLayout = (RelativeLayout)findViewById(R.id.repaint_video_layout);
		parserVideoLayout = (RelativeLayout)findViewById(R.id.parser_video_layout);
		
		workLayout.setOnClickListener(menuClickListener);
		techLayout.setOnClickListener(menuClickListener);
		aboutMeLayout.setOnClickListener(menuClickListener);
		coverCropLayout.setOnClickListener(menuClickListener);
		autoLayout.setOnClickListener(menuClickListener);
		highLevelLayout.setOnClickListener(menuClickListener);
		findOriginalLayout.setOnClickListener(menuClickListener);
		cropVideoLayout.setOnClickListener(menuClickListener);
		repaintVideoLayout.setOnClickListener(menuClickListener);
		parserVideoLayout.setOnClickListener(menuClickListener);
		
        SettingsPrefs.saveScreenSize(MainMenuActivity.this, this);
		
		// Three cases: if permission is already granted, the media store loader is created; if
		// getWritePermission returns 0 and there was no earlier refusal, a message is posted 500
		// ms later; otherwise the user is only warned.
		if(checkStoragePermission(101, false)) {
			MediaStoreLoader.getInstance(MainMenuActivity.this);
		} else if(getWritePermission(MainMenuActivity.this) == 0) {
			if(!SettingsPrefs.hasRejectedPermission(MainMenuActivity.this))
			{
				delayHandler.sendMessageDelayed(new Message(), 500);
			}			
		} else {
			Toast.makeText(MainMenuActivity.this, "您此前已拒绝了【存储】权限，可能导致软件无法正常运行！", Toast.LENGTH_SHORT).show();
		}
                
		// The image loader is set up before the banner creates its image views.
		initImageLoader();
		initAdBanner();
	}
        
    @Override
    protected void onPause() {
    	super.onPause();    	
    	// The analytics session is paused and resumed together with the activity.
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
