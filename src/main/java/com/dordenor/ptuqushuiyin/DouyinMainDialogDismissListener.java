/*
 * Dialog button handler that closes the comment dialog and clears the activity's reference to it.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class DouyinMainDialogDismissListener implements DialogInterface.OnClickListener{
    final DouyinMainActivity activity;

    DouyinMainDialogDismissListener(DouyinMainActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // There is no null check here, so commentDialog must still be set when this fires.
        activity.commentDialog.dismiss();
        activity.commentDialog = null;
    }
}
