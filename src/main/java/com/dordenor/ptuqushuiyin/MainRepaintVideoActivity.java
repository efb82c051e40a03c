/*
 * Plays a chosen video and lets the user draw rectangles over it on an overlay drawing view, then
 * turns those rectangles into a delogo filter string and runs VideoRepaintTask on a worker thread.
 * The rectangles are converted from on-screen view coordinates into video pixel coordinates. A
 * trial counter in SettingsPrefs lets the first runs through; after that a logged-in special
 * account is required. Button, seek, touch and prepare events go to separate listener classes that
 * receive this activity. Layout and drawing setup are driven by messages to drawHandler: 1 after
 * resizing, 2 on focus change, 3 after a new video is picked.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.welvevia.kuaiqu.view.shape.BaseShape;
import com.welvevia.kuaiqu.view.shape.ShapeFactory;

import app.remote.ApiClient;
import app.imagetools.core.geom.RectRegion;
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

public class MainRepaintVideoActivity extends Activity {
	/**
	 * Message codes chained off msgProgress: with msgProgress at 1, msgFinish is 2 and msgCancel
	 * is 3.
	 */
	int msgProgress = 1;
	int msgFinish = msgProgress + 1;
	int msgCancel = msgProgress + 2;
	/**
	 * Static, so readScreenSize in onResume writes them for every instance, and adjustVideoSize
	 * reads them.
	 */
	private static int screenWidth;
	private static int screenHeight;

	private RelativeLayout titleLayout;
	private LinearLayout bottomLayout;
	/**
	 * Static view references are reassigned in initViews, so they point at the views of the most
	 * recently created instance.
	 */
	static MyVideoView videoView;

	/**
	 * Saved in onPause and restored in onResume; reset to 0 whenever a different video path is
	 * loaded.
	 */
	private int currentPosition = 0;

	private String filePath;
	static TextView durationView;
	static TextView playedView;
	static SeekBar seekBar;
	private ImageButton cutButton = null;
	ImageButton playPauseButton = null;
	private ImageButton playSelectButton = null;

	private boolean playing = false;
	/**
	 * Cleared by the first initDrawIfNeeded call, whether or not the setup inside it ran.
	 */
	private boolean needsInit = true;

	ProgressDialog progressDialog = null;
	private Button saveButton;

	private List<MediaItem> selectedItems;

	private SharedPreferences prefs;

	/**
	 * 格式化时间的方法
	 */
	String formatTime(int time) {
		// Splits a count of seconds: 3725 gives 62 minutes, so hour 1, minute 2, second 5, printed
		// as 01:02:05; hours are not wrapped, so 100 hours or more prints more than two digits.
		int minutes = time / 60;
		int hour = minutes / 60;
		int minute = minutes % 60;
		int second = time % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	String moveFile(String oldPath, String newPath) {
		boolean isOk = false;
		File oldFile = null;
		File newFile = null;
		// A space in oldPath overrides the given newPath with oldPath minus its spaces, e.g. "/v/a
		// b.mp4" becomes "/v/ab.mp4"; with no space and a null newPath nothing is moved.
		if (oldPath != null && (oldPath.contains(" ") || oldPath.contains(" "))) {
			newPath = oldPath.replaceAll(" ", "");
		} else if (newPath == null) {
			return oldPath;
		}
		oldFile = new File(oldPath);
		newFile = new File(newPath);
		// When the destination is missing, an empty file is created before the rename. A failed
		// rename still returns newPath, so the return value does not show whether the move
		// happened.
		if (newFile.exists()) {
			isOk = oldFile.renameTo(newFile);
		} else {
			try {
				newFile.createNewFile();
				isOk = oldFile.renameTo(newFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isOk) {
			return newFile.getAbsolutePath();
		}

		return newPath;
	}

	/**
	 * Needs an existing file at path; then the trial counter or the account check decides whether
	 * the repaint task starts.
	 */
	private void doDelogoTask(String path, String filterString, boolean doDelogo) {
		if (path != null) {
			if(!new File(path).exists()){
				Toast.makeText(MainRepaintVideoActivity.this, "此文件已经不存在，请重新选择!", Toast.LENGTH_SHORT).show();
				return;
			}
			// While the saved count is below promptRepeatTimes, each call uses one trial and
			// raises the count by one; once it is reached, checkLoginAndVip must pass.
			if (SettingsPrefs.getSaveVideoCount(this) < SettingsPrefs.promptRepeatTimes) {
				int deleteCount = SettingsPrefs.getSaveVideoCount(this) + 1;
				Toast.makeText(
						MainRepaintVideoActivity.this,
						"您有" + SettingsPrefs.promptRepeatTimes + "次试用机会，这是第" + deleteCount + "次试用"
								+ "，画框区域为视频裁剪保留区域及模糊水印区域。", Toast.LENGTH_LONG).show();
				SettingsPrefs.setSaveVideoCount(this,deleteCount);
			} else {
				if (!checkLoginAndVip()) {
					return;
				}
			}

			// Processing runs on a plain thread so the UI thread stays free.
			VideoRepaintTask task = new VideoRepaintTask(this, path, doDelogo, filterString);
			new Thread(task).start();
		} else {
			Toast.makeText(this, "没有选择视频，请先选择视频!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Sizes the drawing canvas to the video view's current on-screen size, so it only works after
	 * layout has given the view a width and height.
	 */
	void initDrawView(boolean isReload) {
		drawView.setCanvasSize(videoView.getWidth(), videoView.getHeight());
		// ALPHA_8 keeps only an alpha channel, so the background is an empty transparency layer
		// matching the view size.
		Bitmap bm = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ALPHA_8);

		drawView.setBackgroundBitmap(bm, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
		drawView.setDrawTool(ShapeFactory.createShape(MainRepaintVideoActivity.this, 7/* toolType */));
		drawView.setDrawToolAlpha(80/* toolAlpha */);
		// With isReload, shapes already held by drawView are re-applied to the new canvas.
		if (isReload)
			drawView.reloadDrawTools();
	}

	/**
	 * Returns null for an empty path; otherwise it returns the frame the retriever picks when no
	 * time is given.
	 */
	private Bitmap getVideoFrame(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		Uri uri = Uri.fromFile(new File(path));
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		// setDataSource throws if the file cannot be opened. The retriever is released after the
		// frame is read.
		retriever.setDataSource(this, uri);
		Bitmap frame = retriever.getFrameAtTime();
		try {
			retriever.release();
		} catch (IOException ignored) {
		}
		return frame;
	}

	/**
	 * Only type 1 does anything. It fits the video's aspect ratio into the screen area left
	 * between the title and bottom bars, then asks drawHandler to react with message 1.
	 */
	void adjustVideoSize(int type) {
		if (type == 1) {
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			int height = screenHeight - titleLayout.getHeight()
					- bottomLayout.getHeight();
			if (videoWidth > 0 && videoHeight > 0) {
				// Ratios are compared by cross-multiplying to avoid float division. For a
				// 1920x1080 video in a 1080x1600 area, 1920*1600 > 1080*1080, so the height
				// becomes 1080*1080/1920 = 607 and the size is 1080x607.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			videoView.resize(width, height);
			LogUtils.logDebug("size: [" + width + ", " + height + "]");
			drawHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * saveName must contain a dot, or substring gets index -1 and throws. The resulting path,
	 * without extension, is itself the PNG file name.
	 */
	final void saveCoverFrame(String path, String saveName) {
		String dir = AppDirs.rootDir + File.separator
				+ saveName.substring(0, saveName.lastIndexOf("."));
		Bitmap frame = getVideoFrame(path);
		saveBitmap(frame, dir);
	}

	/**
	 * Returns true only for a logged-in special account; otherwise it toasts the login or VIP
	 * message and returns false.
	 */
	private boolean checkLoginAndVip(){
		int msg = 0;
		if(!ApiClient.isLoggedIn()){
			msg = R.string.need_to_login;
		}else{
			if(ApiClient.isSpecialAccount()){
				return true;
			}
			msg = R.string.need_to_vip;
		}
		Toast.makeText(MainRepaintVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * The flag is flipped after each call, so successive calls alternate between start and pause;
	 * the icon is chosen from the flag's value before the flip.
	 */
	final void togglePlayback() {
		if (playing)
			videoView.start();
		else
			videoView.pause();
		playPauseButton.setBackgroundResource(playing ? R.drawable.stop_red : R.drawable.play_red);
		playing = !playing;
	}

	private void readScreenSize() {
		Display mDisplay = this.getWindowManager().getDefaultDisplay();
		screenHeight = mDisplay.getHeight();
		screenWidth = mDisplay.getWidth();
	}

	/**
	 * The drawing view and its buttons must be found before their listeners are attached.
	 * videoView gets a path only when its video height is still 0, meaning nothing is loaded yet.
	 */
	private void initViews() {
		/* View */
		durationView = (TextView) findViewById(R.id.duration);
		playedView = (TextView) findViewById(R.id.has_played);
		cutButton = (ImageButton) findViewById(R.id.cut);
		playPauseButton = (ImageButton) findViewById(R.id.play_pause);
		playSelectButton = (ImageButton) findViewById(R.id.play_select);
		saveButton = (Button) findViewById(R.id.saveButton);
		drawView = (CoverPaintDrawView) findViewById(R.id.cover_paint);
		drawBackButton = (ImageButton) findViewById(R.id.draw_back);
		drawTowardButton = (ImageButton) findViewById(R.id.draw_toward);
		drawClearButton = (ImageButton) findViewById(R.id.draw_clear);
		drawLayout = (RelativeLayout) findViewById(R.id.repaint_draw_layout);

		/* Event */
		drawBackButton.setOnClickListener(new DrawToolClickListener());
		drawTowardButton.setOnClickListener(new DrawToolClickListener());
		drawClearButton.setOnClickListener(new DrawToolClickListener());
		drawLayout.setOnClickListener(new DrawToolClickListener());

		videoView = (MyVideoView) findViewById(R.id.vv);
		if (!TextUtils.isEmpty(filePath)) {
			if (videoView.getVideoHeight() == 0) {
				videoView.setVideoPath(filePath);
			}
			playPauseButton.setBackgroundResource(R.drawable.stop_red);
		} else {
			playPauseButton.setBackgroundResource(R.drawable.play_red);
		}
		playSelectButton.setOnClickListener(new RepaintVideoClickListener(this));
		cutButton.setOnClickListener(new ToggleLayoutClickListener(this));
		saveButton.setOnClickListener(new RepaintVideoSaveClickListener(this));
		playPauseButton.setOnClickListener(new MainRepaintVideoClickListener(this));
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new MainRepaintVideoSeekListener(this));// 注册该监听
		videoView.setOnPreparedListener(new MainRepaintVideoPreparedListener(this));// 设置播放准备监听
		videoView.setOnTouchListener(new MainRepaintVideoTouchListener(this));
		// 延迟试发送消息
		new Handler()
				.postDelayed(new MainRepaintVideoStartRunnable(this), 300);
	}

	/**
	 * Same setup as initDrawView, but run at most once. If the video view has no width yet, the
	 * flag is still cleared and the setup is skipped for good.
	 */
	final void initDrawIfNeeded() {
		if (needsInit) {
			if (videoView.getWidth() > 0) {
				drawView.setCanvasSize(videoView.getWidth(), videoView.getHeight());
				Bitmap bm = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ALPHA_8);
				drawView.setBackgroundBitmap(bm, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
				drawView.setDrawTool(ShapeFactory.createShape(MainRepaintVideoActivity.this, /* toolType */7));
				drawView.setDrawToolAlpha(80);/* toolAlpha */
			}
			needsInit = false;
		}
	}

	/**
	 * Normalizes two corners in any order: (50,80) and (10,20) give left 10, top 20, width 40,
	 * height 60.
	 */
	public RectRegion makeRect(int x1, int y1, int x2, int y2){
		RectRegion rect = new RectRegion();
		int minX = Math.min(x1, x2);
		int maxX = Math.max(x1, x2);
		int minY = Math.min(y1, y2);
		int maxY = Math.max(y1, y2);

		rect.left = minX;
		rect.top = minY;
		rect.width= maxX - minX;
		rect.height=maxY - minY;
		return rect;
	}

	/**
	 * Back and toward switch drawView's undo direction, and clear removes all shapes. Clicks on
	 * drawLayout match no branch and do nothing.
	 */
	class DrawToolClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (v == drawBackButton)
				drawView.setRebackDraw(true);
			else if (v == drawClearButton)
				drawView.clearDrawings();
			else if (v == drawTowardButton)
				drawView.setRebackDraw(false);
		}

	}

	RelativeLayout drawLayout;
	private CoverPaintDrawView drawView;
	private ImageButton drawBackButton;
	private ImageButton drawTowardButton;
	private ImageButton drawClearButton;

	/**
	 * Returns "" for a null bitmap or when AppDirs.saveDir cannot be made. Only saveDir is created
	 * here, so the target file's own folder must already exist. An IOException is printed, and the
	 * path is still returned.
	 */
	public String saveBitmap(Bitmap b, String strFileName) {
		if (b == null)
			return "";
		File file = new File(strFileName);
		File fileParent = new File(AppDirs.saveDir);
		if (!fileParent.exists()) {
			if (!fileParent.mkdirs())//创建父目录
				return "";
		}

		try {
			file.createNewFile();//创建文件
			FileOutputStream fout = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strFileName;
	}

	/**
	 * Reads several metadata fields, but only the bitrate shapes the result.
	 */
	public String getBitrateLabel(String filePath) {
		int width = 0;
		int height = 0;
		long duration = 0l;
		int bitrate = -1;
		int rotation = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		String wd, hd, dn, bn, rn;
		retriever.setDataSource(filePath);
		// width
		wd = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		if (!TextUtils.isEmpty(wd)) {
			width = Integer.valueOf(wd);
		}
		// height
		hd = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		if (!TextUtils.isEmpty(hd)) {
			height = Integer.valueOf(hd);
		}
		// duration
		dn = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		if (!TextUtils.isEmpty(dn)) {
			duration = Long.valueOf(dn);
		}
		// bitrate
		bn = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
		if (!TextUtils.isEmpty(bn)) {
			bitrate = Integer.valueOf(bn);
		}

		// rotation
		rn = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		if (!TextUtils.isEmpty(rn)) {
			rotation = Integer.valueOf(rn);
		}

		try {
			retriever.release();
		} catch (IOException ignored) {
		}

		// Converts bits per second to a "k" label: 2500000 gives "2500k"; a missing bitrate (-1)
		// or anything up to 1000 gives "1k".
		return bitrate > 1000 ? (bitrate / 1000)+"k" : "1k";
	}

	public void dismissProgress(){
		if(progressDialog != null)
			progressDialog.dismiss();
	}


	/**
	 * Request code 101 is the one handled by the picker branch of onActivityResult; single
	 * selection means one item comes back.
	 */
	public void openVideoPicker() {
		MediaOptions.Builder builder = new MediaOptions.Builder();
		builder.selectVideo();
		builder.setMultiSelect(false);
		MediaPickerActivity.open(MainRepaintVideoActivity.this, 101,
				builder.build());
	}

	/**
	 * Each drawn shape becomes one delogo region in video pixels, and the regions are joined with
	 * commas. No shapes, or a null list, only shows a toast.
	 */
	public void runWatermarkRemoval(){
		ArrayList<BaseShape> shapes = drawView.getAllDrawToolsList();
		if(shapes == null) {
			Toast.makeText(MainRepaintVideoActivity.this, "没有画框，请先画框需要去水印的地方.", Toast.LENGTH_SHORT).show();
			return;
		}
		int len = shapes.size();
		if(len > 0){
			RectRegion rect = null;
			StringBuffer buf = new StringBuffer();
			// View-to-video scale per axis: a 1920-wide video shown 960 wide gives scaleW 2, so a
			// rectangle at view x 100 starts at video x 200.
			float scaleW = (float)videoView.getVideoWidth() / (float)videoView.getWidth();
			float scaleH = (float)videoView.getVideoHeight() / (float)videoView.getHeight();
			for(int i=0;i<len;i++){
				rect = makeRect((int)shapes.get(i).startX, (int)shapes.get(i).startY,
						(int)shapes.get(i).endX, (int)shapes.get(i).endY);

				// x and y are kept at 1 or more. Width and height are then cut so the region ends
				// at least one pixel inside the frame: x 1800, w 200 in a 1920-wide video gives w
				// 1920-1800-1 = 119.
				int x = Math.max((int)(rect.left*scaleW),1);
				int y = Math.max((int)(rect.top*scaleH),1);

				int w = (int)(rect.width*scaleW);
				int h = (int)(rect.height*scaleH);
				if(x + w >= videoView.getVideoWidth()){
					w = videoView.getVideoWidth() - x - 1;
				}

				if(y + h >= videoView.getVideoHeight()){
					h = videoView.getVideoHeight() - y - 1;
				}

				// Every entry except the last ends with a comma, e.g.
				// "delogo=x=200:y=40:w=119:h=60,delogo=...".
				String str = "delogo=x="+x+":y="+y+":w="+w+":h="+h+((i==len-1)?"":",");

				if(i>0){
					str = "delogo=x="+x+":y="+y+":w="+w+":h="+h + ((i==len-1)?"":",");
				}
				buf.append(str);
			}

			if (SettingsPrefs.getSaveVideoCount(this) < SettingsPrefs.promptRepeatTimes) {
				int deleteCount = SettingsPrefs.getSaveVideoCount(this) + 1;
				SettingsPrefs.setSaveVideoCount(this,deleteCount);
			} else {
				if (!checkLoginAndVip()) {
					return;
				}
			}

			doDelogoTask(filePath, buf.toString(), true);

		}else{
			Toast.makeText(MainRepaintVideoActivity.this, "没有处理的地方,请先在水印上画一个标记框!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reuses one dialog, dismissing it before reconfiguring. It cannot be dismissed by back or
	 * outside touch, so the negative button is the only way to cancel.
	 */
	public void showProgress() {
		if(progressDialog == null)
			progressDialog = new ProgressDialog(MainRepaintVideoActivity.this);
		else
			progressDialog.dismiss();

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("稍等,正在处理视频中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_it), new MainRepaintVideoCancelClickListener(this));
		progressDialog.show();
	}

	/**
	 * Code 100 reads a "file_path" extra; code 101 reads the picker's selection. Any result other
	 * than RESULT_OK is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				LogUtils.logDebug("=====from video======");
				if (data != null) {
					String tempPath = data.getStringExtra("file_path");
					if (!TextUtils.equals(tempPath, filePath)) {
						if(TextUtils.isEmpty(tempPath))
							return;
						filePath = tempPath;
						videoView.setVideoPath(filePath);
						currentPosition = 0;
						videoView.seekTo(currentPosition);
					}
					playPauseButton.setBackgroundResource(R.drawable.play_red);
				}

				break;
			case 101:
				LogUtils.logDebug("=====from select video======");
				selectedItems = MediaPickerActivity.getMediaSelected(data);
				if (selectedItems != null) {
					for (MediaItem item : selectedItems) {
						String tempPath = item.getPath(this);
						// Picking the same path only resets the icon. A new non-empty path reloads
						// the video from 0 and clears old shapes, since they belonged to the
						// previous frame size.
						if (TextUtils.equals(filePath, tempPath))
							playPauseButton.setBackgroundResource(R.drawable.play_red);
						else {
							if(!TextUtils.isEmpty(tempPath)) {
								filePath = tempPath;
								videoView.setVideoPath(filePath);
								currentPosition = 0;
								videoView.seekTo(currentPosition);
								drawView.clearDrawings();
								// Delayed 200 ms so the new video can start loading before
								// drawHandler handles message 3.
								drawHandler.sendEmptyMessageDelayed(3, 200);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the video path from the launching intent before initViews, which loads that path into
	 * the player.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_main_inpaint_video);
		/* View */
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_setting_layout);
		filePath = getIntent().getStringExtra("file_path");
		prefs = getSharedPreferences("kuaiqu_android", MODE_PRIVATE);
		Button backButton= (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new MainRepaintVideoCloseClickListener(this));
		if(SettingsPrefs.getSaveVideoCount(this) < SettingsPrefs.promptRepeatTimes) {
			Toast.makeText(MainRepaintVideoActivity.this,"长按【裁剪】按钮可以裁剪长视频为短视频（时间裁剪）;直接按则是画面尺寸裁剪。",Toast.LENGTH_LONG).show();
		}
		initViews();

	}

	@Override
	protected void onDestroy() {
		drawHandler.removeMessages(0);
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Stores the position so onResume can seek back to it.
		currentPosition = videoView.getCurrentPosition();
		videoView.pause();
		playPauseButton.setBackgroundResource(R.drawable.stop_red);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Screen size is re-read each time, since adjustVideoSize depends on it.
		readScreenSize();
		videoView.seekTo(currentPosition);
		videoView.start();
		if (videoView.getVideoHeight() != 0)
			playPauseButton.setBackgroundResource(R.drawable.stop_red);
		super.onResume();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogUtils.logDebug("=============onWindowFocus======");
		// Sent on both gaining and losing focus.
		drawHandler.sendEmptyMessage(2);
	}

	/**
	 * Created with the instance, so they exist before onCreate runs.
	 */
	Handler dialogHandler = new MainRepaintVideoStartHandler(this);
	Handler exportHandler = new MainRepaintVideoExportHandler(this);
	Handler drawHandler = new MainRepaintVideoProgressHandler(this);
}
