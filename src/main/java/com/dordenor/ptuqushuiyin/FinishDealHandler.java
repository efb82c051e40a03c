/*
 * Updates the finished-results screen from background work. Code 0 builds the grid, and code 1
 * completes a delete by reloading the list and refreshing media. Any other code is ignored.
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.imagetools.MediaScanUtils;
import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;

class FinishDealHandler extends Handler {
    final FinishDealActivity activity;

    FinishDealHandler(FinishDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.initGridView();
            return;
        }
        if (msg.what == 1) {
            // The adapter takes the activity's current fileList, and selections are cleared before
            // the redraw so the grid shows none.
            this.activity.adapter.setData(this.activity.fileList);
            this.activity.adapter.clearSelection();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.progressDialog.dismiss();
            // Both the in-app MediaStoreLoader cache and a system media scan of the output
            // directory are refreshed after the delete.
            MediaStoreLoader.getInstance(this.activity).refresh();
            MediaScanUtils.scanMediaFile(this.activity, AppDirs.outputDirectory);
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
