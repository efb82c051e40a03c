/*
 * AndPermission calls showRequestPermissionRationale on requests sent with this listener. The
 * listener then builds a dialog on the owning activity. Accepting resumes the paused request
 * through AcceptRequestListener, and rejecting finishes the activity through RejectExitListener.
 * Only the accept side receives the Rationale object, so declining never resumes it.
 */
package app.permission.ui;

import android.support.v7.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import com.dordenor.ptuqushuiyin.R;

/**
 * shows a dialog letting the user continue or cancel the permission request
 */
class RationaleCallback implements RationaleListener {

    final PermissionActivity activity;

    RationaleCallback(PermissionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale request) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getResources().getString(R.string.warm_info));
        dialog.setMessage(activity.getResources().getString(R.string.reject_note));
        dialog.setPositiveButton(activity.getResources().getString(R.string.accept), new AcceptRequestListener(this, request));
        dialog.setNegativeButton(activity.getResources().getString(R.string.reject), new RejectExitListener(this));
        dialog.show();

    }


}
