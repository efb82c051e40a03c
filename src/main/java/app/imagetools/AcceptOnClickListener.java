package app.imagetools;

import android.content.DialogInterface;

import b.r.a.i_2;

/**
 * Positive button of the rationale dialog; it holds the pending request until the user agrees.
 */
class AcceptOnClickListener implements DialogInterface.OnClickListener {

    final RationaleDialogHandler host;
    final i_2 request;

    //@Note: 授权同意
    AcceptOnClickListener(RationaleDialogHandler host, i_2 request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before a() so it does not stay on screen while the request
        // runs again.
        dialog.cancel();
        //@Note: 再次尝试请求
        request.a();
    }
}
