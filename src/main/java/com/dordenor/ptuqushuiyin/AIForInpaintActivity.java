package com.dordenor.ptuqushuiyin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.SeekBar;
import android.widget.Toast;

import app.common.AppDirs;
import app.imagetools.BitmapUtils;
import app.imagetools.MediaScanUtils;
import app.imagetools.TimestampFormatter;
import app.permission.ui.PermissionActivity;
import app.remote.ApiClient;
import com.welvevia.kuaiqu.view.ImageOptions;
import com.welvevia.kuaiqu.view.MaskPaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * AI 去水印: the user picks a picture and paints over the watermark; the picture and the mask go to
 * the AI server, whose repainted picture is shown and can be saved to the gallery.
 */
public class AIForInpaintActivity extends PermissionActivity {
	MaskPaintView paintView;
	SeekBar penSizeSeekBar;
	Dialog tipDialog;
	Dialog progressDialog;
	// the save dialog of saveHandler
	Dialog dialog;
	/**
	 * Request code for the picker; onActivityResult accepts results only under it.
	 */
	int requestPick = 1;
	// codes of resultHandler besides 1 (a picked picture): upload started, repainted picture saved, no answer
	int codeUploadStart = 2;
	int codeResult = 3;
	int codeError = 4;
	// the picture shown and its file: the picked one, then the server's answer
	Bitmap bitmap;
	String resultPath;
	/**
	 * Both handlers are made while the activity is built on the UI thread, so worker threads
	 * report through them.
	 */
	Handler resultHandler = new AIForInpaintResultHandler(this);
	private Handler saveHandler = new AIForInpaintSaveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ai_inpaint);

		paintView = (MaskPaintView) findViewById(R.id.ai_paint_view);
		penSizeSeekBar = (SeekBar) findViewById(R.id.ai_pen_size_seekbar);
		penSizeSeekBar.setOnSeekBarChangeListener(new PenSizeSeekBarListener(this));
		// The pen starts at the seek bar's initial progress, so the two agree before any drag.
		paintView.setPenSize(penSizeSeekBar.getProgress());
		findViewById(R.id.ai_close).setOnClickListener(new AIForInpaintCloseClickListener(this));
		findViewById(R.id.ai_pen).setOnClickListener(new AIForInpaintSeekBarToggleListener(this));
		findViewById(R.id.ai_pick_image).setOnClickListener(new SelectPictureClickListener(this));
		findViewById(R.id.ai_submit).setOnClickListener(new AIForInpaintSubmitClickListener(this));
		findViewById(R.id.ai_save).setOnClickListener(new AIForInpaintSaveClickListener(this));

		tipDialog = new AlertDialog.Builder(this).setTitle(R.string.warm_info)
				.setMessage(R.string.ai_inpaint_tip)
				.setPositiveButton(R.string.i_know, new AIForInpaintDialogDismissListener(this)).create();
		// The tip is shown on every launch of this screen.
		tipDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the picker answers with result code 1 and the picture under "image_path"
		if (requestCode == requestPick && resultCode == 1 && data != null) {
			// resultPath is the file a submit sends; bitmap is decoded now so a submit can read
			// its size.
			resultPath = data.getStringExtra("image_path");
			bitmap = BitmapFactory.decodeFile(resultPath);
			// Message 1 carries only the path; the handler decodes the file again to display it.
			resultHandler.sendMessage(resultHandler.obtainMessage(1, resultPath));
		}
	}

	/**
	 * Worker thread: the server's answer is the repainted picture's PNG, Base64-encoded. Writes it
	 * to the app's cache and hands its path to resultHandler.
	 */
	void saveInpaintResult(String serverReply) throws IOException {
		// A fixed name, so each answer overwrites the one before.
		File file = new File(getCacheDir(), "ai_repaint.png");
		FileOutputStream out = new FileOutputStream(file);
		// Base64.DEFAULT accepts line breaks inside the encoded text.
		out.write(Base64.decode(serverReply, Base64.DEFAULT));
		out.close();
		// codeResult makes the handler show this file and close the progress dialog.
		resultHandler.sendMessage(resultHandler.obtainMessage(codeResult, file.getPath()));
	}

	/**
	 * Deletes the files sent to the server (the scaled picture and the mask) from AppDirs.tempDir.
	 */
	void clearCacheDir() {
		// listFiles gives null when the folder is missing, and then nothing is deleted; otherwise
		// every file in the folder goes, not only the two uploads.
		File[] files = new File(AppDirs.tempDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Shows the repainted picture with an empty mask; it is what a next submit sends and what
	 * saving writes.
	 */
	void showInpaintResult(String path) {
		resultPath = path;
		// bitmap follows the picture shown, so saving writes the repainted result.
		bitmap = BitmapFactory.decodeFile(path);
		paintView.setBitmap(bitmap, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
	}

	void showProgress() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(R.string.ai_inpaint_progress));
		// Back and outside taps cannot close it; only the cancel button or dismissProgress ends
		// the wait.
		dialog.setCancelable(false);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel_it), new AIForInpaintCancelClickListener(this));
		progressDialog = dialog;
		progressDialog.show();
	}

	void dismissProgress() {
		// Does nothing when no dialog was made or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Writes the picture shown as a new file in AppDirs.saveDir off the UI thread; saveHandler
	 * gets 0 (started), then 1 (saved) or 2 (failed).
	 */
	void saveResultToGallery() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 0 is sent before the work, so the save dialog opens first.
				saveHandler.sendEmptyMessage(0);
				// The timestamp gives each save its own file as long as two saves never share one.
				String fileName = AppDirs.filePrefix + TimestampFormatter.currentTimestamp() + ".png";
				// A null bitmap (nothing picked) counts as a failure and writes nothing.
				boolean saved = bitmap != null && BitmapUtils.saveBitmap(bitmap, fileName, AppDirs.saveDir);
				if (saved) {
					// The media scan makes the new file appear in the gallery.
					MediaScanUtils.scanMediaFile(AIForInpaintActivity.this, AppDirs.saveDir + File.separator + fileName);
				}
				saveHandler.sendEmptyMessage(saved ? 1 : 2);
			}
		}).start();
	}

	/**
	 * After the free saves: a logged-in VIP (group 9) only, with a message otherwise.
	 */
	boolean checkVipAccess() {
		if (!ApiClient.isLoggedIn()) {
			Toast.makeText(this, R.string.need_to_login, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only the special account passes; any other logged-in user gets the VIP message.
		if (ApiClient.isSpecialAccount()) {
			return true;
		}
		Toast.makeText(this, R.string.need_to_vip, Toast.LENGTH_SHORT).show();
		return false;
	}
}
