/*
 * Dialog cancel handler for video processing: it shows a notice and asks the native FFmpeg command
 * to stop saving.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ffmpegcmd.FFmpegCmd;

class MainRepaintVideoCancelClickListener implements DialogInterface.OnClickListener{
    final MainRepaintVideoActivity activity;

    MainRepaintVideoCancelClickListener(MainRepaintVideoActivity context){
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "取消处理任务，稍等...", Toast.LENGTH_SHORT).show();
        // The progress dialog is not dismissed here.
        FFmpegCmd.nativeStopSave();
    }
}
