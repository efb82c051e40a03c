/*
 * Dialog button handler for the inpaint screen: it shows a cancel notice, then closes the
 * activity's progress dialog.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;
import android.widget.Toast;

class AIForInpaintCancelClickListener implements DialogInterface.OnClickListener{
    final AIForInpaintActivity activity;

    AIForInpaintCancelClickListener(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "取消处理任务，稍等...", Toast.LENGTH_SHORT).show();
        // The null and isShowing checks let this run safely when no progress dialog was ever
        // created or it is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
