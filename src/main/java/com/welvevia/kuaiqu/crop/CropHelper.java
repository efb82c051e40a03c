package com.welvevia.kuaiqu.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the crop screen (CropImageActivity) for request 6709 and reads its answer: RESULT_OK with
 * the output URI the cropped picture was written to, or 404 with the error.
 */
public class CropHelper {
	/**
	 * Callers compare onActivityResult's requestCode with this.
	 */
	public static final int REQUEST_CROP = 6709;
	/**
	 * A result code, apart from RESULT_OK (-1) and RESULT_CANCELED (0); read the cause with
	 * getError.
	 */
	public static final int RESULT_ERROR = 404;
	static final String EXTRA_FIXED_ASPECT = "fixed_aspect";
	static final String EXTRA_ERROR = "error";

	/**
	 * Each setter adds to this one intent, so a helper keeps the extras of earlier calls.
	 */
	private final Intent cropIntent = new Intent();

	public CropHelper(Uri source) {
		cropIntent.setData(source);
	}

	public void setOutput(Uri output) {
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
	}

	/**
	 * true keeps the crop rectangle square; false is a free crop.
	 */
	public void setFixedAspect(boolean fixedAspect) {
		cropIntent.putExtra(EXTRA_FIXED_ASPECT, fixedAspect);
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	/**
	 * Null when the result carries no output URI.
	 */
	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}

	/**
	 * Closes the crop screen this activity started.
	 */
	public static void cancel(Activity activity) {
		// Closes only activities this activity started with request 6709.
		activity.finishActivity(REQUEST_CROP);
	}
}
