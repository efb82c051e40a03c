/*
 * Receives AndPermission's rationale callback and shows an AlertDialog whose title, message and
 * button labels come from string resources. The positive button gets an AcceptOnClickListener that
 * resumes the pending request. The negative button gets a FinishOnClickListener that finishes the
 * activity. Both listeners hold this handler, which is how they reach its activity.
 */
package app.imagetools;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.dordenor.ptuqushuiyin.R;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

final class RationaleDialogHandler implements RationaleListener{

    final Context context;
    final Activity activity;

    RationaleDialogHandler(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.warm_info));
        builder.setMessage(context.getResources().getString(R.string.reject_note));
        builder.setPositiveButton(context.getResources().getString(R.string.accept), new AcceptOnClickListener(this, request));
        builder.setNegativeButton(context.getResources().getString(R.string.reject), new FinishOnClickListener(this));
        // Builder.show() is called once, after both buttons are attached.
        builder.show();

    }
}
