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
        if (msg.what == 0) {
            this.activity.saveDialog = ProgressDialogFactory.create(this.activity, "正在保存，请稍等!");
            this.activity.saveDialog.show();
        } else if (msg.what == 1) {
            this.activity.saveDialog.dismiss();
            Toast.makeText(this.activity, "", 0).show();
            MediaStoreLoader.getInstance(this.activity).refresh();
        } else if (msg.what == 2) {
            this.activity.saveDialog.dismiss();
            Toast.makeText(this.activity, "", 0).show();
        }
        super.handleMessage(msg);
    }
}
