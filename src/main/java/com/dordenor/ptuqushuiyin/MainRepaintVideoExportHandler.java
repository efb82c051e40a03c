/*
 * Main-thread handler for video export. A progress message polls native FFmpeg time once a second
 * and updates the progress dialog. Finish and cancel messages stop the polling and close the
 * dialog.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ffmpegcmd.FFmpegCmd;

class MainRepaintVideoExportHandler extends Handler {
    final MainRepaintVideoActivity activity;

    MainRepaintVideoExportHandler(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgProgress) {
            // Removing pending progress messages before scheduling one keeps a single polling
            // chain alive, even if extra progress messages arrive.
            removeMessages(activity.msgProgress);

            // The native time is divided by the video duration; for example, 30000 of 60000 gives
            // 50. A duration of zero or less gives 0.
            int percent = MainRepaintVideoActivity.videoView.getDuration() > 0
                    ? (int) (FFmpegCmd.nativeGetCurrTime() * 100L / MainRepaintVideoActivity.videoView.getDuration()) : 0;
            // Stops polling at 100 percent or when the duration is zero or less.
            if (percent < 100 && MainRepaintVideoActivity.videoView.getDuration() > 0) {
                // The message updates only below 100 percent, so the last value shown stays under
                // 100 until finish closes the dialog.
                activity.progressDialog.setMessage("当前进度:" + percent + "%");
                sendEmptyMessageDelayed(activity.msgProgress, 1000L);
            }
        } else if (msg.what == activity.msgFinish) {
            // This drops the queued poll so no update reaches a dismissed dialog.
            removeMessages(activity.msgProgress);

            activity.dismissProgress();
            Toast.makeText(activity, "恭喜!去水印处理成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, FinishDealActivity.class);
            // On success, the result screen opens on top of this activity.
            activity.startActivity(intent);
        } else if (msg.what == activity.msgCancel) {
            // Cancel likewise stops the polling chain before closing the dialog.
            removeMessages(activity.msgProgress);

            Toast.makeText(activity, "已取消去水印任务操作!", Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        }
    }
}
