/*
 * Main-thread handler that drives the save progress UI. Message 0 opens a "saving" dialog, 1
 * reports success and refreshes the media loader, and 2 reports failure.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import lib.image.tools.data.MediaStoreLoader;
import com.welvevia.kuaiqu.view.ProgressDialogFactory;

class AIForInpaintSaveHandler extends Handler {
    final AIForInpaintActivity activity;

    AIForInpaintSaveHandler(AIForInpaintActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message message) {
        // Message values other than 0, 1 and 2 fall through the switch and do nothing.
        switch (message.what) {
            case 0:
                activity.dialog = ProgressDialogFactory.create(activity, "正在保存，请稍等!");
                activity.dialog.show();
                break;
            case 1:
                // Cases 1 and 2 dismiss activity.dialog, so a 0 message must have created it
                // first.
                activity.dialog.dismiss();
                Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
                // After a successful save, the media loader is refreshed.
                MediaStoreLoader.getInstance(activity).refresh();
                break;
            case 2:
                activity.dialog.dismiss();
                Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
                break;
        }
        super.handleMessage(message);
    }
}
