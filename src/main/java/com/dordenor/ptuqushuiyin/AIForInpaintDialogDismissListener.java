/*
 * Dialog button handler that closes the inpaint tip dialog and clears the activity's reference to
 * it.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;

class AIForInpaintDialogDismissListener implements DialogInterface.OnClickListener{
    final AIForInpaintActivity activity;

    AIForInpaintDialogDismissListener(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // There is no null check here, so tipDialog must still be set when this button fires.
        activity.tipDialog.dismiss();
        activity.tipDialog = null;
    }
}
