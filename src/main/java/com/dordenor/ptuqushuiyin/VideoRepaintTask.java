/*
 * Runs one FFmpeg job on the video at inputPath and writes the result to a new file in the output
 * directory. The input is first moved aside with moveFile, and the command reads from that
 * temporary path. The file is moved back afterwards on both outcomes. Progress and outcome go to
 * the activity's dialogHandler and exportHandler.
 */
package com.dordenor.ptuqushuiyin;

import com.ffmpegcmd.FFmpegCmd;

import app.imagetools.LogUtils;
import app.imagetools.SettingsPrefs;
import app.imagetools.MediaScanUtils;
import app.common.AppDirs;
import com.welvevia.kuaiqu.crop.util.FileNames;

import java.io.File;

class VideoRepaintTask implements Runnable {
    final MainRepaintVideoActivity activity;
    final String inputPath;
    final boolean doDelogo;
    final String filterString;

    VideoRepaintTask(MainRepaintVideoActivity activity, String inputPath, boolean doDelogo, String filterString) {
        this.activity = activity;
        this.inputPath = inputPath;
        this.doDelogo = doDelogo;
        this.filterString = filterString;
    }

    @Override
    public void run() {
        String outputName = FileNames.buildFileName(FileNames.APP_NAME, "");
        String outputPath = AppDirs.outputDirectory + File.separator + outputName;
        // The value moveFile returns is the path the command reads from and the one moved back
        // later.
        String outputTempName = activity.moveFile(this.inputPath, null);
        // The delogo form carries the temporary input, its bitrate label and filterString. The
        // other form carries the input, its bitrate label and start and end times formatted from
        // the crop-video settings.
        String[] commandBulider = this.doDelogo ? new String[]{""
                , "", "", "",
                "",
                outputTempName, "", activity.getBitrateLabel(outputTempName),
                "", "" + filterString, "", outputPath}
                : new String[]{""
                , "", "", outputTempName,
                "", activity.getBitrateLabel(outputTempName), "",
                "", "", "", "",
                activity.formatTime(SettingsPrefs.getCropVideoTimeMin(activity)), ""
                , activity.formatTime(SettingsPrefs.getCropVideoTimeMax(activity)), "", "", outputPath};
        activity.dialogHandler.sendEmptyMessage(19);
        activity.exportHandler.sendEmptyMessage(activity.msgProgress);
        int result = FFmpegCmd.run(commandBulider);
        // Only a return of 100 counts as success. A cover frame is then saved and the output
        // scanned before the input is moved back.
        if (result == 100) {
            activity.saveCoverFrame(outputPath, outputName);
            MediaScanUtils.scanMediaFile(activity, outputPath);
            activity.moveFile(outputTempName, inputPath);
            activity.exportHandler.sendEmptyMessage(activity.msgFinish);
        } else {
            activity.moveFile(outputTempName, inputPath);
            activity.exportHandler.sendEmptyMessage(activity.msgCancel);
        }
        LogUtils.logDebug("=====result:" + result);
    }
}
