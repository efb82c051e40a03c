/*
 * Lets the user pick a video, play it, draw one rectangle over it and choose a time range, then
 * builds a crop filter string and hands it to a background VideoCropTask. initViews binds the
 * views and attaches listener and handler classes that receive this activity and call back into
 * its package-private methods such as setupDrawView, adjustVideoSize, togglePlayPause and
 * onSaveClicked. The crop time range is shared through SettingsPrefs: setupDrawView resets it to
 * 0..duration seconds, and hasTimeRangeChanged compares against that reset. Drawn box coordinates
 * are in view pixels and are scaled to video pixels only when saving.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ImageOptions;
import com.welvevia.kuaiqu.view.CoverPaintDrawView;
import com.welvevia.kuaiqu.view.MyVideoView;
import com.welvevia.kuaiqu.view.RangeSeekBar;
import com.welvevia.kuaiqu.view.shape.BaseShape;
import com.welvevia.kuaiqu.view.shape.ShapeFactory;

import app.remote.ApiClient;
import app.common.AppDirs;
import app.imagetools.LogUtils;
import app.imagetools.SettingsPrefs;
import media.picker.model.MediaItem;
import media.picker.model.MediaOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainCropVideoActivity extends Activity{
	/**
	 * Playback position in milliseconds, saved in onPause and restored in onResume; reset to 0
	 * whenever a new video is loaded.
	 */
	private int playPosition=0;
	/**
	 * Static, like seekBar and the two time labels, so they can be reached without an activity
	 * reference; each new instance overwrites them in initViews.
	 */
	static MyVideoView videoView;
	private RelativeLayout titleLayout;
	LinearLayout bottomSettingLayout;
	private	String filePath;
	private static int screenWidth;
	private static int screenHeight;
	private ImageButton cutButton=null;
	ImageButton playPauseButton=null;
	private ImageButton playSelectButton=null;
	RelativeLayout bottomTimeLayout;
	static TextView durationText;
	static TextView hasPlayedText;
	/**
	 * togglePlayPause flips this after each call, and starts playback when it is true.
	 */
	private boolean isPlaying=false;
	private List<MediaItem> selectedMedia;
	private CoverPaintDrawView coverPaintView;
	private RangeSeekBar rangeSeekBar;
	private Button saveButton;
	private ImageButton drawBackButton;
	private ImageButton drawTowardButton;
	private ImageButton drawClearButton;
	private ImageButton downTimeLayoutButton;
	/**
	 * Cleared by the first setupDrawOnce call, so that method prepares the canvas at most once.
	 */
	private boolean firstLoad = true;
	ProgressDialog progressDialog = null;
	TextView showTitleText;
	int msgProgress=1;
	int msgFinish=2;
	int msgCancel=3;
	

	Handler exportHandler = new CropProgressHandler(MainCropVideoActivity.this);
	
	Handler dialogHandler=new CropUpdateHandler(MainCropVideoActivity.this);
	/**
	 * progressHandler receives what codes 1, 2 and 3, from adjustVideoSize, onWindowFocusChanged
	 * and the picker result.
	 */
	Handler progressHandler=new PlayProgressHandler(this);

	/**
	 * Returns null for a null or empty path; otherwise reads one frame through
	 * MediaMetadataRetriever, which is released after the frame is read.
	 */
	private Bitmap getVideoFrame(String videoPath) {
		if (TextUtils.isEmpty(videoPath))
			return null;
		
		Uri uri = Uri.fromFile(new File(videoPath));
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(MainCropVideoActivity.this, uri);
		Bitmap frame = media.getFrameAtTime();
		try {
			media.release();
		} catch (IOException ignored) {
		}
		return frame;
		
	}
	
	String formatTime(int time)
	{
		// time is in seconds and t is whole minutes, so 3725 gives t=62, h=1, m=2, s=5 and
		// "01:02:05".
		int t = time/60;
		int h=t/60;
		int s=time%60;
		int m=t%60;
		return String.format("%02d:%02d:%02d", h,m,s);
	}
	
	private void initViews() {
		durationText=(TextView) findViewById(R.id.duration);
		hasPlayedText=(TextView) findViewById(R.id.has_played);
		cutButton=(ImageButton) findViewById(R.id.cut);
		playPauseButton=(ImageButton) findViewById(R.id.play_pause);
		playSelectButton=(ImageButton)findViewById(R.id.play_select);
		saveButton = (Button) findViewById(R.id.saveButton);
		coverPaintView = (CoverPaintDrawView) MainCropVideoActivity.this.findViewById(R.id.cover_paint);
		videoView = (MyVideoView) findViewById(R.id.vv);
		bottomTimeLayout = (RelativeLayout)findViewById(R.id.bottom_time_layout);
		drawBackButton = (ImageButton) findViewById(R.id.draw_back);
		drawTowardButton = (ImageButton) findViewById(R.id.draw_toward);
		drawClearButton = (ImageButton) findViewById(R.id.draw_clear);
		downTimeLayoutButton = (ImageButton) findViewById(R.id.down_time_layout);

		drawBackButton.setOnClickListener(new DrawControlListener());
		drawTowardButton.setOnClickListener(new DrawControlListener());
		drawClearButton.setOnClickListener(new DrawControlListener());
		bottomTimeLayout.setOnClickListener(new DrawControlListener());
		// The path is only set when the view has no video height yet, so a video that is already
		// loaded is not set again; the stop icon is shown because onResume starts playback.
		if (!TextUtils.isEmpty(filePath)) {
			if (videoView.getVideoHeight() == 0)
				videoView.setVideoPath(filePath);
			playPauseButton.setBackgroundResource(R.drawable.stop_red);
		} else
			playPauseButton.setBackgroundResource(R.drawable.play_red);
		
		/**
		 * 打开别的媒体文件并播放
		 */
		playSelectButton.setOnClickListener(new VideoPickClickListener(MainCropVideoActivity.this));
		
		/**
		 * 调整视频时间块
		 */	
		rangeSeekBar = (RangeSeekBar) findViewById(R.id.video_setting_time_range);
		showTitleText = (TextView) findViewById(R.id.show_video_title);
		
		// Seeds the range bar with the current duration in whole seconds.
		rangeSeekBar.setCurrentVideoDuration(getDurationSeconds());		
		rangeSeekBar.setProgressColor(Color.parseColor("#d58596"));
		rangeSeekBar.setOnRangeChangeListener(new CropRangeListener(MainCropVideoActivity.this));
		
		downTimeLayoutButton.setOnClickListener(new ShowPanelClickListener(MainCropVideoActivity.this));
		downTimeLayoutButton.setOnClickListener(new ShowCropPanelListener(MainCropVideoActivity.this));

		cutButton.setOnClickListener(new HideCropPanelListener(MainCropVideoActivity.this));
		
		/**
		 * 裁剪视频处理线程
		 */
		saveButton.setOnClickListener(new CropVideoClickListener(MainCropVideoActivity.this));
		playPauseButton.setOnClickListener(new CropPlayPauseClickListener(MainCropVideoActivity.this));
	      seekBar = (SeekBar) findViewById(R.id.seekbar);
	      
	      /**
	       * 拖动进度条
	       */	      
	      seekBar.setOnSeekBarChangeListener(new VideoSeekListener(this));
	      
	      videoView.setOnPreparedListener(new VideoPreparedListener(MainCropVideoActivity.this));
	      
	      /**
	       * Touch
	       */	      
	      videoView.setOnTouchListener(new CropVideoTouchListener(this));
	      
	      
		// Schedules CropVideoRunnable on the main looper 300 ms after the views are set up.
		new Handler().postDelayed(new CropVideoRunnable(this), 300);
	}

	/**
	 * seekbar
	 */
	static SeekBar seekBar;

	/**
	 * Caches the display size in the static fields that adjustVideoSize uses to fit the video;
	 * onResume calls it so the values follow the current display.
	 */
	private void readScreenSize() {
		Display d = getWindowManager().getDefaultDisplay();
		
		screenHeight = d.getHeight();
		screenWidth = d.getWidth();
	}

	/**
	 * Returns "" when the bitmap is null or the image directory cannot be created; an IOException
	 * is only printed, and the path is still returned. The directory created is AppDirs.IMAGE_DIR,
	 * whichever folder fileName points into. PNG is lossless, so the quality value 100 has no
	 * effect.
	 */
	public String saveBitmap(Bitmap bitmap, String fileName) {
		if (bitmap == null)
			return "";
		String path = fileName;
		File file = new File(path);
		File dirs = new File(AppDirs.IMAGE_DIR);
		boolean ret = true;
		if (!dirs.exists()) {
			ret = dirs.mkdirs();
		}
		if (!ret)
			return "";
		try {
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	public void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * The canvas is prepared only if the video view already has a width, but firstLoad is cleared
	 * either way, so a call made before layout leaves the canvas unprepared until setupDrawView
	 * runs.
	 */
	final void setupDrawOnce() {
		if (firstLoad) {
			if (videoView.getWidth() > 0) {
				coverPaintView.setCanvasSize(videoView.getWidth(),
						videoView.getHeight());
				// A blank ALPHA_8 bitmap the size of the view acts as the canvas background, so
				// drawn coordinates are in view pixels; onSaveClicked later scales them to video
				// pixels.
				Bitmap bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ALPHA_8);
				coverPaintView.setBackgroundBitmap(bitmap,
						ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
				BaseShape drawTool = ShapeFactory.createShape(MainCropVideoActivity.this, 8);
				coverPaintView.setDrawTool(drawTool);
				coverPaintView.setDrawToolAlpha(80);
			}
			firstLoad = false;
		}
	}

	/**
	 * Rebuilds the canvas for the current view size and resets the stored crop range to
	 * 0..duration seconds, which hasTimeRangeChanged treats as unchanged.
	 */
	void setupDrawView(boolean clearVideoFrame) {
		coverPaintView.setCanvasSize(videoView.getWidth(),
				videoView.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ALPHA_8);
		coverPaintView.setBackgroundBitmap(bitmap,
				ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
		BaseShape drawTool = ShapeFactory.createShape(MainCropVideoActivity.this, 8);
		coverPaintView.setDrawTool(drawTool);
		coverPaintView.setDrawToolAlpha(80);
		
		if(clearVideoFrame)
		{
			coverPaintView.clearBackground();//清除背景VideoFrame
		}
		//重置裁剪时间范围
		SettingsPrefs.setCropVideoTimeMin(MainCropVideoActivity.this, 0);
		LogUtils.logDebug("===========video long:" + getDurationSeconds());
		SettingsPrefs.setCropVideoTimeMax(MainCropVideoActivity.this, getDurationSeconds());
	}

	/**
	 * 裁剪视频
	 */
	
	private void startVideoProcess(String path, String cropFilter,
			boolean showProgress, boolean bDelog) {		
		// Each call starts a separate thread running VideoCropTask with the activity, path, filter
		// and flags.
		new Thread(new VideoCropTask(MainCropVideoActivity.this, path, showProgress, cropFilter, bDelog)).start();
		
	}
	
	/**
	 * Removes spaces from orgFile. The space-free path takes precedence over newName, which is
	 * used only when orgFile has no spaces; "/a/my clip.mp4" becomes "/a/myclip.mp4". orgFile is
	 * returned unchanged when there is nothing to rename to.
	 */
	String renameFile(String orgFile, String newName) {
		String newFilePath = null;

		if (orgFile != null && (orgFile.contains(" ") || orgFile.contains(" ")))
			newFilePath = orgFile.replaceAll(" ", "");

		if (newName == null && newFilePath == null)
			return orgFile;

		String newFullPath = newFilePath == null ? newName : newFilePath;
		File orgFileX = new File(orgFile);
		File newFile = new File(newFullPath);
		boolean bNameChanged = false;

		// An existing target is renamed over; otherwise an empty file is created first and then
		// replaced by renameTo.
		if (newFile.exists())
			bNameChanged = orgFileX.renameTo(newFile);
			else {
			try {
				newFile.createNewFile();
				bNameChanged = orgFileX.renameTo(newFile);
				} catch(Exception e) {
					e.printStackTrace();						
				}
		}

		// The target path is returned whether or not renameTo succeeded; only the absolute form
		// differs.
		return bNameChanged ? newFile.getAbsolutePath() : newFullPath;
	}
	
	class DrawControlListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Back and forward both go through setRebackDraw, true for back and false for forward;
			// a click on bottomTimeLayout matches no branch and does nothing.
			if (v == drawBackButton) {
				coverPaintView.setRebackDraw(true);
			} else if (v == drawTowardButton) {
				coverPaintView.setRebackDraw(false);
			} else if (v == drawClearButton) {
				coverPaintView.clearDrawings();
			}
		}
	}

	/**
	 * Keeps one dialog: an existing one is dismissed and reconfigured before it is shown again.
	 * The back key cannot close it; the negative button runs StopSaveDialogListener.
	 */
	public void showProgress() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(MainCropVideoActivity.this);
		else
			progressDialog.dismiss();

		// 设置进度条风格，风格为圆形，旋转的
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("稍等,正在处理视频中...");

		// 设置ProgressDialog 的进度条是否不明确
		progressDialog.setIndeterminate(true);

		// 设置ProgressDialog是否可以按退回按键取消
		progressDialog.setCancelable(false);
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_it),new StopSaveDialogListener(MainCropVideoActivity.this));

		// 显示
		progressDialog.show();
	}
	
	/**
	 * Requires a logged-in user and then a special account; each failure shows its own toast and
	 * returns false.
	 */
	private boolean checkLoginAndVip()
	{
		if(!ApiClient.isLoggedIn())
		{
			Toast.makeText(MainCropVideoActivity.this,
					R.string.need_to_login, Toast.LENGTH_SHORT).show();
			return false;
		}
		if(ApiClient.isSpecialAccount())
			return true;
		
		Toast.makeText(MainCropVideoActivity.this,
				R.string.need_to_vip, Toast.LENGTH_SHORT)
				.show();
		return false;
	}

	public void openMediaPicker()
	{
		MediaOptions.Builder builder = new MediaOptions.Builder();
		
		builder.selectVideo();
		builder.setMultiSelect(false);
		
		// Request code 101 comes back to onActivityResult, which reads the picker's selection.
		MediaPickerActivity.open(this, 101, builder.build());
	}
	
	/**
	 * 按画框区域或时间范围裁剪视频
	 */
	public void onSaveClicked() {
		ArrayList<BaseShape> drawTools = coverPaintView
				.getAllDrawToolsList();

		if (drawTools != null) {			
			int count = drawTools.size();
			StringBuffer sb = new StringBuffer();
			float width = videoView.getVideoWidth();
			float viewWidth = videoView.getWidth();

			float height = videoView.getVideoHeight();
			float viewHeight = videoView.getHeight();

			// Ratios from view pixels to video pixels: a 1280-pixel-wide video in a 640-pixel view
			// gives scaleX 2, so a box starting at x 50 crops from x 100.
			float scaleX = width / viewWidth;
			float scaleY = height / viewHeight;
			
			// Trial saves skip the account check: while the stored count is below
			// promptRepeatTimes, the count is increased and the save goes ahead; after that,
			// checkLoginAndVip must pass.
			if(SettingsPrefs.getSaveVideoCount(this) < SettingsPrefs.promptRepeatTimes)
			{
				int nValue = SettingsPrefs.getSaveVideoCount(this) + 1;
				String strrReminder = "您有" + SettingsPrefs.promptRepeatTimes + 
						"次试用机会，这是第" + nValue + "次试用，画框区域为视频裁剪保留区域及模糊水印区域。";

				Toast.makeText(MainCropVideoActivity.this,
						strrReminder,
						Toast.LENGTH_LONG)
						.show();
				SettingsPrefs.setSaveVideoCount(this, nValue);				
			}
			else if(!checkLoginAndVip())
				return;

			if (count == 1) {
				int x1 = (int) (drawTools.get(0).startX * scaleX);
				int y1 = (int) (drawTools.get(0).startY * scaleY);

				// Offsets are clamped to at least 1 video pixel.
				x1 = Math.max(x1, 1);
				y1 = Math.max(y1, 1);

				int cropWidth = (int) ((drawTools.get(0).endX - drawTools
						.get(0).startX) * scaleX);
				int cropHeight = (int) ((drawTools.get(0).endY - drawTools
						.get(0).startY) * scaleY);
								
				// Keeps the box inside the frame: with x1 100 and cropWidth 1200 on a 1280 video,
				// 1300 >= 1280, so cropWidth becomes 1280 - 100 - 1 = 1179.
				if(x1 + cropWidth >= videoView.getVideoWidth())
					cropWidth = videoView.getVideoWidth() - x1 - 1;
				
				if(y1 + cropHeight >= videoView.getVideoHeight())
					cropHeight = videoView.getVideoHeight() - y1 - 1;
				
				
				// Builds the filter text in the form crop=width:height:x:y.
				StringBuffer bufferArea = sb.append("crop=" + cropWidth + ":"
						+ cropHeight + ":" + x1 + ":" + y1);				

				// Both sides must exceed 100 video pixels; otherwise nothing is processed and the
				// size is shown in a toast.
				if (cropWidth > 100 && cropHeight > 100)
				{
					String sCropVideo = bufferArea.toString();					
					startVideoProcess(filePath, sCropVideo, true, false);
				}					
				else
					Toast.makeText(
							MainCropVideoActivity.this,
							"选框区域太小(" + cropWidth + "*"
									+ cropHeight + "),请重新清除再画框！",
							Toast.LENGTH_SHORT).show();
				
				return;
				
			} else if (count > 1) {
				Toast.makeText(MainCropVideoActivity.this,
						"裁剪视频只能画一个区域。请看道场里的教程如何操作！",
						Toast.LENGTH_SHORT).show();
			} else
			{
				// With no box drawn, processing starts only if the time range has changed, with an
				// empty filter string and true as the last flag.
				if(hasTimeRangeChanged())
				{
					String strEmpty = sb.toString();//装入空字符串
					startVideoProcess(filePath, strEmpty, true, true);					
					return;
				}
				
				Toast.makeText(MainCropVideoActivity.this,
						"没有裁剪或时间区域,请先画框标识裁剪或时间保留区域。请看道场里的教程如何操作！",
						Toast.LENGTH_LONG).show();
			}
		} else
			Toast.makeText(MainCropVideoActivity.this, "请先画框标记裁剪区域!",
					Toast.LENGTH_SHORT).show();
	}
	
	final void adjustVideoSize(int height)
	{
		int width;
		
		// The parameter is compared with orientation constants, not used as a pixel height;
		// landscape leaves the size as it is and only portrait resizes.
		if(height == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{		
		}
		else if(height == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			width = videoView.getVideoWidth();
			height = videoView.getVideoHeight();
			
			int w = MainCropVideoActivity.screenWidth;//借用宽度			
			// Available height is the screen height minus the title bar and the bottom setting
			// bar.
			int h = MainCropVideoActivity.screenHeight - titleLayout.getHeight() - bottomSettingLayout.getHeight();
			
			if(width > 0 && height > 0) {
			// Fits the video's aspect ratio inside w by h by comparing cross products: a 1920x1080
			// video in 1080x1600 gives 1080*1080 < 1600*1920, so h becomes 1080*1080/1920 = 607
			// and w stays 1080. A zero video size skips this and fills the whole area.
			if(w * height > h * width) {
				w = width * h / height;
			} else if(w * height < h * width) {
				h = w * height / width;
				}
			}
			
			videoView.resize(w, h);
			
			LogUtils.logDebug("size: [" + w + ", " + h + "]");
			
			progressHandler.sendEmptyMessage(1);//需要发消息通知设置当前播放位置尺寸
		}
	}
	
	final boolean hasTimeRangeChanged()
	{
		int min = SettingsPrefs.getCropVideoTimeMin(MainCropVideoActivity.this);
		int max = SettingsPrefs.getCropVideoTimeMax(MainCropVideoActivity.this);
		
		// True when the stored range no longer matches the 0..duration reset done in
		// setupDrawView.
		return (min != 0) || (max != this.getDurationSeconds());
	}

	final void togglePlayPause(){
		if(isPlaying)
		{
			videoView.start();		
			playPauseButton.setBackgroundResource(R.drawable.stop_red);
		}
		else
		{
			videoView.pause();
			playPauseButton.setBackgroundResource(R.drawable.play_red);
		}
		isPlaying = !isPlaying;
	}
		
	final int getDurationSeconds(){
		// Integer division truncates, so 90500 ms gives 90 seconds.
		return videoView.getDuration()/1000;
	}

	final void saveCoverFrame(String strOrgFile, String nameTxt){
		// nameTxt must contain a dot, since lastIndexOf returns -1 otherwise and substring(0, -1)
		// throws; the cover is written under AppDirs.COVER_DIR without the extension.
		String nameTmp=nameTxt.substring(0,nameTxt.lastIndexOf("."));	
		
		String filePath = AppDirs.COVER_DIR + File.separator
				+ nameTmp;
		
		saveBitmap(getVideoFrame(strOrgFile), filePath);
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_main_crop_video);
		
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomSettingLayout = (LinearLayout) findViewById(R.id.bottom_setting_layout);
		
		// file_path may be absent; initViews then leaves the video unset and shows the play icon.
		filePath = this.getIntent().getStringExtra("file_path");
		
		Button btnBack = (Button) findViewById(R.id.backButton);
		
		btnBack.setOnClickListener(new MainCropFinishListener(this));
		
		if(SettingsPrefs.getSaveVideoCount(this) < SettingsPrefs.promptRepeatTimes)
		{
			Toast.makeText(MainCropVideoActivity.this,
				"画面裁剪请先选择视频然后进行操作。",
				Toast.LENGTH_LONG).show();
		}

		// titleLayout and bottomSettingLayout are bound before initViews, so they are set before
		// any listener can reach adjustVideoSize, which reads their heights.
		initViews();
	}

	@Override
	protected void onDestroy() {
		progressHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 记录当前播放的位置
		playPosition = videoView.getCurrentPosition();
		videoView.pause();
		playPauseButton.setBackgroundResource(R.drawable.play_red);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// The screen size is read before playback resumes, so adjustVideoSize sees current values.
		readScreenSize();

		// Resumes from the position saved in onPause; the stop icon is shown only when a video is
		// loaded.
		videoView.seekTo(playPosition);
		videoView.start();
		
		if (videoView.getVideoHeight() != 0)
			playPauseButton.setBackgroundResource(R.drawable.stop_red);
		
		super.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Code 100 returns one path in the file_path extra; a different, non-empty path replaces
		// the video and rewinds it, while drawings and the time range are kept.
		case 100: {
				LogUtils.logDebug("=====from video======");
				if (data != null) {
					String path = data.getStringExtra("file_path");
					if (!TextUtils.equals(filePath, path)) {
						if(TextUtils.isEmpty(path))
							return;
						filePath = path;
						videoView.setVideoPath(filePath);
						playPosition = 0;
						videoView.seekTo(playPosition);
					}
					
					playPauseButton.setBackgroundResource(R.drawable.play_red);
				}
			}
			break;
		case 101:
			// The picker is opened in single-select mode, so the loop normally runs once; each new
			// path resets the title, clears the drawn boxes and posts message 3 after 200 ms, once
			// the new video has begun loading.
			this.selectedMedia = MediaPickerActivity.getMediaSelected(data);
			
			if (selectedMedia != null)  
	        {  
	            for (MediaItem item : selectedMedia)  
	            {  
					String path = item.getPath(this);
					
					if(TextUtils.equals(filePath, path))
					{
						playPauseButton
						.setBackgroundResource(R.drawable.play_red);
					}
					else
					{
						if (!TextUtils.isEmpty(path)) {
							filePath = path;
							videoView.setVideoPath(filePath);
							playPosition = 0;
							videoView.seekTo(playPosition);
							showTitleText.setText("裁剪时间尚未设置");
							coverPaintView.clearDrawings();
							progressHandler.sendEmptyMessageDelayed(3, 200);
						}
					}
	            } 
	        }
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		LogUtils.logDebug("=============onWindowFocus======");		
		
		// Every focus change sends message 2, so the handler may see it many times.
		progressHandler.sendEmptyMessage(2);		
	}
}
