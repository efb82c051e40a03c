/*
 * Positive-button handler for the rationale dialog. It closes the dialog and then calls resume()
 * on the held Rationale, so the paused permission request goes on.
 */
package app.permission.ui;

import android.content.DialogInterface;

import app.imagetools.LogUtils;
import com.yanzhenjie.permission.Rationale;

class AcceptRequestListener implements DialogInterface.OnClickListener  {
    final RationaleCallback owner;
    final Rationale request;

    AcceptRequestListener(RationaleCallback owner, Rationale request) {

        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.logDebug("=========1===request=====permission");
        dialog.cancel();
        request.resume();
    }
}
