/*
 * Keeps one ProgressDialog per helper: show builds it from the first context given, later calls
 * dismiss and reconfigure that same dialog, and dismiss closes it but keeps it for reuse.
 */
package app.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogHelper {
	private ProgressDialog dialog = null;

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show(Context context, String waitingMessage, String animLabel,
			DialogInterface.OnClickListener clickListener) {
		if (dialog == null)
			dialog = new ProgressDialog(context);
		else
			dialog.dismiss();

		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(waitingMessage);
		dialog.setIndeterminate(true);
		// Back-key cancelling is off, so the negative button or dismiss() is what closes it.
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, animLabel,
				clickListener);
		dialog.show();
	}
}
