/*
 * Shows the crop screen. onCreate reads the output URI and the square flag, then decodes the
 * source picture; any failure to open or decode ends the screen with the error result. Done writes
 * the crop as PNG to the output URI and echoes that URI back. Cancel returns RESULT_CANCELED.
 */
package com.welvevia.kuaiqu.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dordenor.ptuqushuiyin.R;
import com.welvevia.kuaiqu.crop.util.CropLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen CropHelper starts: shows the picture of the intent's data URI, lets the user drag
 * the crop rectangle, and writes the cropped picture as PNG to the output URI.
 */
public class CropImageActivity extends ListenerActivity {
	private CropImageView cropView;
	private Uri outputUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_activity);
		cropView = findViewById(R.id.crop_image);
		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});

		Intent intent = getIntent();
		outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The flag is absent unless CropHelper.setFixedAspect was called, so the crop defaults to
		// free.
		cropView.fixedAspect = intent.getBooleanExtra(CropHelper.EXTRA_FIXED_ASPECT, false);
		Bitmap picture = null;
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			finishWithError(e);
			return;
		}
		// decodeStream yields null for data that is not a picture; that case gets the same error
		// result as a read failure.
		if (picture == null) {
			finishWithError(new IOException("Cannot decode " + intent.getData()));
			return;
		}
		cropView.setPicture(picture);
	}

	private void saveCrop() {
		try {
			// The output URI comes from CropHelper.setOutput; the quality of 100 does not matter
			// for PNG.
			OutputStream out = getContentResolver().openOutputStream(outputUri);
			cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			finishWithError(e);
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
		finish();
	}

	private void finishWithError(Throwable error) {
		CropLog.logError("Error cropping image", error);
		// The result code is 404 and the Throwable goes under "error", where CropHelper.getError
		// reads it.
		setResult(CropHelper.RESULT_ERROR, new Intent().putExtra(CropHelper.EXTRA_ERROR, error));
		finish();
	}
}
