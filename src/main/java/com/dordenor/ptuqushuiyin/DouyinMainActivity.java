/*
 * Downloads a video from a share link the user pastes. The edit field is filled from the clipboard
 * in onCreate and onResume, and startDownload hands the field's text to VideoParseTask. Its
 * onSuccess callback passes the parsed MediaInfo to downloadVideo, which queues one
 * DownloadManager task named "video-" plus the info URL and starts it. Progress callbacks drive
 * the progress bar. When the video task finishes, a frame is saved as a cover image and the file
 * is scanned, and onAllDone opens FinishDealActivity.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.douyin.download.DownloadManager;
import app.douyin.download.DownloadTask;
import app.douyin.model.MediaInfo;
import app.douyin.util.DownloadFile;
import app.files.FileUtils;
import app.imagetools.LogUtils;
import app.parse.VideoParseTask;
import app.common.AppDirs;
import com.welvevia.kuaiqu.view.CustomDialog;

/**
 *
 * 抖音去水印视频下载
 *
 */
public class DouyinMainActivity extends Activity implements VideoParseTask.Callback,DownloadManager.Listener{
    protected Button searchButton;
    protected Button returnButton;
    protected ImageButton clearButton;
    protected EditText searchEditor;
    protected ProgressBar progressBar;
    /**
     * Last MediaInfo passed to downloadVideo; it is compared by reference so that a repeat call
     * with the same object is skipped.
     */
    public MediaInfo videoInfo = null;
    /**
     * One manager serves the activity's whole lifetime; downloadVideo clears it and registers this
     * activity as listener again before each new task.
     */
    protected DownloadManager downloader = new DownloadManager();
    Dialog commentDialog = null;


    /**
     * Returns the text of the first primary-clip item, or "" when the service is missing, there is
     * no primary clip, the clip has no items or the item has no text.
     */
    public static String getClipboardText(Context context) {
        String text = "";
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard==null||!clipboard.hasPrimaryClip())return "";
        // Gets the clipboard ClipData
        ClipData clip = clipboard.getPrimaryClip();
        if(clip.getItemCount()>0) {
            ClipData.Item item = clip.getItemAt(0);
            // Gets the item's TEXT content
            text = item.getText() == null ? "" : item.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return text;
    }
    void startDownload(String url) {
        LogUtils.logDebug("=======str:"+searchEditor.getText().toString());
        // A null url is caught by the second test, because "".equalsIgnoreCase(null) returns false
        // rather than throwing.
        if("".equalsIgnoreCase(url)||url==null){
            Toast.makeText(this, "\u8bf7\u5148\u590d\u5236\u6296\u97f3\u7684\u5206\u4eab\u94fe\u63a5\uff01", Toast.LENGTH_SHORT).show();
        }else {
            //解析分享连接
            Toast.makeText(this, "\u4e0b\u8f7d\u4e2d...", Toast.LENGTH_SHORT).show();
            new VideoParseTask(this,this).execute(searchEditor.getText().toString());
        }
    }
    private void saveCoverImage(String mp4Path,String mp4Name) {
        // Strips the extension from the task tag, e.g. "name.mp4" becomes "name", and saves the
        // PNG under AppDirs.coverDir with no extension appended.
        String coverName=mp4Name.substring(0,mp4Name.lastIndexOf("."));
        String filePath=AppDirs.coverDir+File.separator+coverName;
        Bitmap bitmap = extractFrame(mp4Path);
        saveBitmap(bitmap,filePath);

    }
    //截取视频第一帧
    private Bitmap extractFrame(String videoPath) {
        if(TextUtils.isEmpty(videoPath)){
            return null;
        }

        Uri uri = Uri.fromFile(new File(videoPath));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // release() declares IOException, so it is caught and ignored and the frame is still
        // returned; a null frame makes saveBitmap return "".
        retriever.setDataSource(this, uri);

        Bitmap frame = retriever.getFrameAtTime();
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
        return frame;
    }
    public String saveBitmap(Bitmap bitmap, String savePath){
        // Returns "" for a null bitmap or when AppDirs.rootDir cannot be created; an IOException
        // while writing is only printed, and savePath is still returned.
        if(bitmap==null) return "";
        File file=new File(savePath);
        File saveDir=new File(AppDirs.rootDir);
        if (!saveDir.exists()){
            if(!saveDir.mkdirs()){
                return "";
            }
        }
        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return savePath;
    }

    @Override
    public void onCancelled() {
        LogUtils.logDebug("===11==cancel=====");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.setTranslucentStatus(this);
        setContentView(R.layout.douyin_main_activity);
        searchButton=(Button)findViewById(R.id.search_button);
        searchEditor=(EditText)findViewById(R.id.video_search_editor);
        returnButton=(Button)findViewById(R.id.return_douyin);
        clearButton=(ImageButton)findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new DouyinMainClearInputClickListener(this));
        progressBar=(ProgressBar)findViewById(R.id.progress);


        searchEditor.clearFocus();
        //粘贴链接
        searchEditor.setText(getClipboardText(this));
        searchButton.setOnClickListener(new DouyinMainProcessClickListener(this));
        returnButton.setOnClickListener(new DouyinMainCloseClickListener(this));
    }
    public void updateProgress(int percent){

        // Values of 100 or more show 0, so the bar empties once a download completes; e.g. 57
        // shows 57 and 100 shows 0.
        progressBar.setProgress(percent>=100?0:percent);
    }
    @Override
    public void onSuccess(MediaInfo info) {

        downloadVideo(info, false);
    }
    public void downloadVideo(MediaInfo info, boolean withOverwrite) {
        synchronized (this){
            // The same MediaInfo object delivered again returns early, while an equal but distinct
            // object starts a new download.
            if(videoInfo==info){
                return ;
            }
            videoInfo=info;
            downloader.clearAll();
            downloader.setListener(this);
            LogUtils.logDebug("=============url:"+info.getDownloadUrl());
            // This name also becomes the task tag, which saveCoverImage later turns into the cover
            // file name.
            String fileName="\u5feb\u53bb\u6c34\u5370-"+info.getUrl() + ".mp4";

        // 视频
            DownloadTask task = new DownloadTask(info.getDownloadUrl());
            task.setTargetFile(DownloadFile.FileType.VIDEO, fileName);
            task.setTag(fileName);

            // An existing file is not queued again, but startAll still runs on whatever the
            // manager holds.
            if (task.getFile().exists()){
                Toast.makeText(this,"\u5df2\u7ecf\u5b58\u5728\uff01",Toast.LENGTH_SHORT).show();
            }else {
                // onTaskDone splits the task name on this "video-" prefix to choose its branch.
                downloader.addTask("video-" + info.getUrl(), task);
            }

            try {
                downloader.startAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAllProgress(DownloadManager manager, long done, long total) {
        // The long arithmetic before the cast keeps large sizes from overflowing, e.g. 512 of 2048
        // bytes gives 25; a total of 0 or less yields 0 and avoids dividing by zero.
        int percent=total<=0?0:(int)(done*100/total);
        updateProgress(percent);
        return;
    }

    @Override
    public void onTaskProgress(String taskName, DownloadTask task,
                               final long done, final long total) {
       return;
    }

    @Override
    public void onTaskDone(String name, final DownloadTask task) {

        // Takes the text before the first "-", e.g. "video-abc" gives "video"; names that match
        // neither case are ignored.
        final String cmd=name.split("-")[0];
        switch (cmd){
            case "video":
                //下载视频的封面
                saveCoverImage(task.getFile().getAbsolutePath(),task.getTag());
                FileUtils.scanFiles(DouyinMainActivity.this,task.getFile());
                Toast.makeText(DouyinMainActivity.this,"\u5df2\u4e0b\u8f7d\u5230\u6211\u7684\u4f5c\u54c1\uff01",Toast.LENGTH_SHORT).show();

                break;
            case "cover"://跳过不处理
               break;
        }
    }

    @Override
    public void onAllDone(DownloadManager manager, ArrayList<String> files) {
        startActivity(new Intent(this,FinishDealActivity.class));
    }

    @Override
    public void onTaskError(String taskName, final DownloadTask task, final Exception e) {
    }

    @Override
    public void onTaskCancelled(String taskName, DownloadTask task) {

    }

    @Override
    public void onError(Exception e) {
    }


    /**
     * The comment_sure label goes on the back button with the market listener, and comment_cancel
     * goes on the confirm button with the dismiss listener; the dialog is kept in commentDialog.
     */
    protected void showCommentDialog() {
        CustomDialog.CustomDialogBuilder builder=new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle(getResources().getString(R.string.comment_title));
        builder.setMessage(getResources().getString(R.string.comment_message));
        builder.setBackButton(getResources().getString(R.string.comment_sure), new DouyinMainMarketClickListener(this));
        builder.setConfirmButton(getResources().getString(R.string.comment_cancel), new DouyinMainDialogDismissListener(this));
        commentDialog=builder.createDefault();
        commentDialog.show();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground and replaces whatever is in the
        // field with the current clipboard text.
        searchEditor.setText(getClipboardText(this));
    }
}
