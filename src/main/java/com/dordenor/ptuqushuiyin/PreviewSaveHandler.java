/*
 * Shows save progress on MultiImagePreviewActivity: message 0 creates and shows a progress dialog,
 * and messages 1 and 2 dismiss it with a success or failure toast.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.ProgressDialogFactory;

/**
 *
 * 图片保存回调
 *
 */
class PreviewSaveHandler extends Handler {
    final MultiImagePreviewActivity activity;
    PreviewSaveHandler(MultiImagePreviewActivity activityContext){
        activity=activityContext;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // The dialog is stored on the activity so that cases 1 and 2 can dismiss it, which
                // means a 0 must come before either of them.
                activity.dialog= ProgressDialogFactory.create(activity,"\u6b63\u5728\u4fdd\u5b58\uff0c\u8bf7\u7a0d\u7b49!");
                activity.dialog.show();
                break;
            case 1:
                activity.dialog.dismiss();
                Toast.makeText(activity,"\u4fdd\u5b58\u6210\u529f\uff01",Toast.LENGTH_SHORT).show();
                break;
            case 2:
                activity.dialog.dismiss();
                Toast.makeText(activity,"\u4fdd\u5b58\u5931\u8d25\uff01",Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(msg);
    }
}
