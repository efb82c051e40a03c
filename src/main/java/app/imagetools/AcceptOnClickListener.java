package app.imagetools;

import android.content.DialogInterface;

import com.yanzhenjie.permission.Rationale;

/**
 * Positive button of the rationale dialog; it holds the pending request until the user agrees.
 */
class AcceptOnClickListener implements DialogInterface.OnClickListener {

    final RationaleDialogHandler host;
    final Rationale request;

    //@Note: 授权同意
    AcceptOnClickListener(RationaleDialogHandler host, Rationale request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before resume() so it does not stay on screen while the request
        // runs again.
        dialog.cancel();
        //@Note: 再次尝试请求
        request.resume();
    }
}
