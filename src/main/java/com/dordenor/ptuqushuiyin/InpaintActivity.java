package com.dordenor.ptuqushuiyin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.Toast;

import app.common.AppDirs;
import app.imagetools.TimestampFormatter;
import app.permission.ui.PermissionActivity;
import app.remote.ApiClient;
import com.welvevia.kuaiqu.view.MaskPaintView;

import java.io.File;

/**
 * 高级去水印: the user picks a picture, paints over the watermark, and saves a copy with the
 * painted region filled from its surroundings.
 */
public class InpaintActivity extends PermissionActivity {
	MaskPaintView paintView;
	Dialog saveDialog;
	Dialog warmDialog;
	// codes of saveHandler: saving started, saved, failed
	int msgSaveStart = 0;
	int msgSaveDone = 1;
	int msgSaveFailed = 2;
	/**
	 * Request code for the picker. Its answer is recognised by result code 1, not RESULT_OK.
	 */
	int requestPickImage = 1;
	Handler saveHandler = new InpaintSaveHandler(this);
	private Handler bitmapHandler = new InpaintBitmapHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inpaint);

		paintView = (MaskPaintView) findViewById(R.id.paint_view);
		SeekBar penSizeSeekBar = (SeekBar) findViewById(R.id.pen_size_seekbar);
		penSizeSeekBar.setOnSeekBarChangeListener(new InpaintPenSizeSeekBarListener(this));
		// The listener fires only on change, so the pen starts from the bar's layout value.
		paintView.setPenSize(penSizeSeekBar.getProgress());
		findViewById(R.id.pick_image).setOnClickListener(new InpaintPickImageClickListener(this));
		findViewById(R.id.clear_paint).setOnClickListener(new InpaintClearClickListener(this));
		findViewById(R.id.start_inpaint).setOnClickListener(new InpaintTrialClickListener(this));

		warmDialog = new AlertDialog.Builder(this).setTitle(R.string.warm_info)
				.setMessage(R.string.inpaint_tip)
				.setPositiveButton(R.string.i_know, new InpaintDialogClickListener(this)).create();
		// The tip is shown each time the activity is created.
		warmDialog.show();

		// a photo just taken in the picker comes as "All" -> "AllSelected"
		Bundle bundle = getIntent().getBundleExtra("All");
		if (bundle != null) {
			showPicture(bundle.getString("AllSelected"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the picker answers with result code 1 and the picture under "image_path"
		if (requestCode == requestPickImage && resultCode == 1 && data != null) {
			showPicture(data.getStringExtra("image_path"));
		}
	}

	private void showPicture(String path) {
		// Message 1 carries the path as obj. InpaintBitmapHandler takes it from the UI thread's
		// queue, and a null path is passed on as is.
		Message msg = bitmapHandler.obtainMessage(1, path);
		bitmapHandler.sendMessage(msg);
	}

	/**
	 * Saves the painted picture as a new file in dir; InpaintSaveTask does the work off the UI
	 * thread and reports to saveHandler.
	 */
	void savePaintedImage(String dir) {
		// Each save gets a new name from the current timestamp, under AppDirs.filePrefix, as a
		// png.
		String path = dir + File.separator + AppDirs.filePrefix + TimestampFormatter.currentTimestamp() + ".png";
		new Thread(new InpaintSaveTask(this, path)).start();
	}

	/**
	 * After the free uses: a logged-in VIP (group 9) only, with a message otherwise.
	 */
	boolean checkVipAccess() {
		// Login is checked before the account type, so a logged-out user sees the login message,
		// not the VIP one.
		if (!ApiClient.isLoggedIn()) {
			Toast.makeText(this, R.string.need_to_login, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ApiClient.isSpecialAccount()) {
			return true;
		}
		Toast.makeText(this, R.string.need_to_vip, Toast.LENGTH_SHORT).show();
		return false;
	}
}
