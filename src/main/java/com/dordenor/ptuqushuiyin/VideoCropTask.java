/*
 * A Runnable that builds one FFmpegCmd argument array from MainCropVideoActivity's crop settings
 * and runs it synchronously, reporting progress and outcome through the activity's handlers. The
 * source file is renamed with renameFile before the run and renamed back for either result code.
 * On success, a cover frame is saved and the output is passed to MediaScanUtils before the finish
 * message goes out.
 */
package com.dordenor.ptuqushuiyin;

import com.ffmpegcmd.FFmpegCmd;
import com.welvevia.kuaiqu.crop.util.FileNames;

import java.io.File;

import app.common.AppDirs;
import app.imagetools.MediaScanUtils;
import app.imagetools.SettingsPrefs;

/**
 * 视频转化线程
 */
class VideoCropTask implements Runnable {
	final MainCropVideoActivity activity;
	final String sourcePath;
	final boolean useTextMode;
	final String cropFilter;
	final boolean useScale;

	VideoCropTask(MainCropVideoActivity mainCropVideoActivity, String sourcePath,
	                     boolean useTextMode, String cropFilter, boolean useScale) {
		this.activity = mainCropVideoActivity;
		this.sourcePath = sourcePath;
		this.useTextMode = useTextMode;
		this.cropFilter = cropFilter;
		this.useScale = useScale;
	}

	@Override
	public void run() {
		String[] command;
		String fileName = FileNames.buildFileName(FileNames.APP_NAME, "");

		String outfile = AppDirs.outputDir + File.separator + fileName;
		// renameFile(source, null) returns the working path that is fed to FFmpegCmd; the source
		// name is restored below.
		String workFile = activity.renameFile(sourcePath, null);
		// 根据时间
		int timeMin = SettingsPrefs.getCropVideoTimeMin(activity);
		int timeMax = SettingsPrefs.getCropVideoTimeMax(activity);
		String startTime = activity.formatTime(timeMin);
		String endTime = activity.formatTime(timeMax);
		// Six argument layouts. useTextMode picks the family. An unchanged time range adds
		// cropFilter and ignores useScale. A changed range adds startTime and endTime, plus
		// cropFilter only when useScale is false.
		if (useTextMode) {
			if (!activity.hasTimeRangeChanged()) {
				command = new String[]{"", "", "", "", "", workFile, "",
						"" + this.cropFilter, "", outfile};
			} else {
				if (useScale) {
					command = new String[]{"", "", "", "", "", workFile, "", startTime, "", endTime, "",
							"", "", outfile};
				} else {
					command = new String[]{"", "", "", "", "", workFile, "", startTime, "", endTime, "",
							"" + this.cropFilter, "", outfile};
				}
			}
		} else {
			if (!activity.hasTimeRangeChanged()) {
				command = new String[]{"", "", "", workFile, "", this.cropFilter, "", "", "", outfile};
			} else {
				if (useScale) {
					command = new String[]{"", "", "", workFile, "", startTime, "", endTime, "", "", "", outfile};
				} else {
					command = new String[]{"", "", "", workFile, "", startTime, "", endTime, "", this.cropFilter, "", "",
							"", outfile};
				}
			}
		}

		// 送出通知要显示ProgressDialog。
		activity.dialogHandler.sendEmptyMessage(19);
		activity.exportHandler.sendEmptyMessage(activity.msgProgress);
		// Blocks until FFmpegCmd returns; 100 is treated as success and any other value sends
		// msgCancel.
		int result = FFmpegCmd.run(command);
		if (result != 100) {
			activity.renameFile(workFile, sourcePath);
			activity.exportHandler.sendEmptyMessage(activity.msgCancel);
		} else if (result == 100) {
			// 视频转码保存成功
			activity.saveCoverFrame(outfile, fileName);
			MediaScanUtils.scanMediaFile(activity, outfile);
			activity.renameFile(workFile, sourcePath);
			// msgFinish is sent only after the frame is saved, the scan is requested and the
			// source name is back, so the UI sees the finished state last.
			activity.exportHandler.sendEmptyMessage(activity.msgFinish);
		}
	}
}
