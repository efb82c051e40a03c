/*
 * Dialog button handler for MainCropVideoActivity. It shows a short toast, then calls
 * FFmpegCmd.nativeStopSave, whichever button was pressed.
 */
package com.dordenor.ptuqushuiyin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ffmpegcmd.FFmpegCmd;

/**
 * 提示停止保存的功能
 */
class StopSaveDialogListener implements DialogInterface.OnClickListener
{
	final MainCropVideoActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String textString = "";
		Toast.makeText(activity, textString, Toast.LENGTH_SHORT).show();
		FFmpegCmd.nativeStopSave();
	}

	StopSaveDialogListener(MainCropVideoActivity mainCropVideoActivity)
	{
		this.activity = mainCropVideoActivity;
	}

}
