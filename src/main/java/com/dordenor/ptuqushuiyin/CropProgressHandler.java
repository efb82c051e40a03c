/*
 * Drives the progress dialog of MainCropVideoActivity from messages whose codes are the activity's
 * msgProgress, msgFinish and msgCancel. A progress message reposts itself until a finish or cancel
 * message arrives; either one removes the pending progress message, dismisses the dialog and shows
 * a toast, and finish also opens FinishDealActivity.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ffmpegcmd.FFmpegCmd;

class CropProgressHandler extends Handler {
    CropProgressHandler(MainCropVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == this.activity.msgProgress) {
            // Clearing pending copies first keeps a single progress message queued, so the polling
            // does not multiply.
            removeMessages(this.activity.msgProgress);
            // Progress is current time × 100 / duration. For example, 30000 of 120000 gives 25. A
            // duration of 0 or less gives 0.
            int percent = MainCropVideoActivity.videoView.getDuration() > 0
                    ? (int) (FFmpegCmd.nativeGetCurrTime() * 100L / MainCropVideoActivity.videoView.getDuration()) : 0;
            // Only a percent from 1 to 99 updates the text and waits a second; 0, 100 or more, and
            // a zero duration leave the text unchanged and poll again after 100 ms.
            if (percent > 0 && percent < 100 && MainCropVideoActivity.videoView.getDuration() > 0) {
                this.activity.progressDialog.setMessage("当前处理进度:" + percent
                        + "%");
                sendEmptyMessageDelayed(this.activity.msgProgress, 1000);
            } else
                sendEmptyMessageDelayed(this.activity.msgProgress, 100);
        } else if (msg.what == this.activity.msgFinish) {
            removeMessages(this.activity.msgProgress);
            this.activity.dismissProgress();
            Toast.makeText(this.activity, "恭喜!处理视频成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.activity,
                    FinishDealActivity.class);
            this.activity.startActivity(intent);
        } else if (msg.what == this.activity.msgCancel) {
            removeMessages(this.activity.msgProgress);
            Toast.makeText(this.activity, "已取消处理任务操作!", Toast.LENGTH_SHORT).show();
            this.activity.dismissProgress();
        }
    }

    final MainCropVideoActivity activity;
}
