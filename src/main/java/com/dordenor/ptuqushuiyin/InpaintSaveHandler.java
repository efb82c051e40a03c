/*
 * Drives the save progress UI for the inpaint screen, keyed by the activity's msgSave codes. The
 * start code builds and shows a progress dialog, and the done and failed codes close it and show a
 * toast.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import lib.image.tools.data.MediaStoreLoader;
import com.welvevia.kuaiqu.view.ProgressDialogFactory;

class InpaintSaveHandler extends Handler {
    final InpaintActivity activity;

    InpaintSaveHandler(InpaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.activity.msgSaveStart) {
            this.activity.saveDialog = ProgressDialogFactory.create(this.activity, "正在保存，请稍等!");
            this.activity.saveDialog.show();
        } else if (msg.what == this.activity.msgSaveDone) {
            // Done and failed both depend on the start code having run first, since they dismiss
            // the dialog it created.
            this.activity.saveDialog.dismiss();
            Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
            // Only success refreshes the shared MediaStoreLoader.
            MediaStoreLoader.getInstance(this.activity).refresh();
        } else if (msg.what == this.activity.msgSaveFailed) {
            this.activity.saveDialog.dismiss();
            Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
