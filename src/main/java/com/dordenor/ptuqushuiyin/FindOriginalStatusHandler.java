/*
 * Main-thread handler that turns search status messages into UI.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ProgressDialogFactory;

class FindOriginalStatusHandler extends Handler {
    final FindOriginalActivity activity;

    FindOriginalStatusHandler(FindOriginalActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message codes are instance fields, so an if-chain is used instead of a switch.
        if (msg.what == activity.msgStart) {
            // Shows the dialog
            activity.progressDialog = ProgressDialogFactory.create(activity, "正在快去服务器中找原图，稍等..");
            activity.progressDialog.show();
        } else if (msg.what == activity.msgDone) {
            activity.progressDialog.dismiss();
            activity.showResult();
        } else if (msg.what == activity.msgFail) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "找图失败！", Toast.LENGTH_SHORT).show();
        } else if (msg.what == activity.msgBadUrl) {
            // A bad URL only shows a toast. The check task sends a fail message right after, and
            // that message closes the dialog.
            Toast.makeText(activity, "地址格式不对或者网络错误!", Toast.LENGTH_SHORT).show();
        }
    }
}
