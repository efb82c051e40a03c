package com.welvevia.kuaiqu.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogFactory {

	/**
	 * A spinner with the message that the user cannot cancel; the caller shows and dismisses it.
	 */
	public static Dialog create(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		// Back and outside taps do not close it; the caller must dismiss it on every path, errors
		// included.
		dialog.setCancelable(false);
		return dialog;
	}
}
