/*
 * Previews a list of image or video paths in a ShowPicturePager. Video pages hand their video
 * view, path, cover image and play button to onVideoPageReady. onPlayClicked then installs
 * listeners that start playback once the media is prepared and call pauseVideo on completion,
 * while delayHandler receives numbered messages that carry out the timed steps. The playing flag,
 * currentPosition and the stored views are shared with the page-change listener and these
 * callbacks. hasVipAccess gates features on login and account state, and startLoading runs
 * SavePictureTask on its own thread.
 */
package com.dordenor.ptuqushuiyin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvevia.kuaiqu.view.MyVideoView;
import com.welvevia.kuaiqu.view.ShowPicturePager;

import app.remote.ApiClient;
import app.remote.TextChecker;
import app.util.AesCrypto;
import app.util.CrashHandlerActivity;
import app.common.AppDirs;
import app.imagetools.LogUtils;
import app.imagetools.TimestampFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicturesPreviewActivity extends CrashHandlerActivity implements ShowPicturePager.OnPlayVideoListener {
    private ShowPicturePager viewPager;
    private ShowPicturePager.PicturePagerAdapter pagerAdapter;
    private RelativeLayout picturesLayout;
    /**
     * videoView, videoPath, coverImage and playButton refer to the most recent video page reported
     * through onVideoPageReady, and they stay null until then.
     */
    MyVideoView videoView;
    String videoPath;
    int currentPosition;
    Button confirmButton;
    Button deleteButton;
    TextView countText;
    private ImageView coverImage = null;
    ImageButton playButton;
    boolean playing = false;
    /**
     * Replaced in onCreate by the list carried in the intent's All_Select bundle.
     */
    public List<String> selectedPaths = new ArrayList<String>();
    int MSG_PROGRESS = 0;
    int MSG_FINISH = 1;
    int MSG_CANCEL = 2;

    Handler stateHandler = new PicturesSaveHandler(this);
    Handler delayHandler = new PicturesPreviewHandler(this);
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PicturesPageChangeListener(this);
    Dialog dialog;

    /**
     * The checks run in order: not logged in, then not a special account, then the decrypted
     * rules. Only the last path can return true, and every false result shows a toast; for
     * example, a logged-in account that is not special gets need_to_vip.
     */
    final boolean hasVipAccess() {
        int desc = 0;
        if (!ApiClient.isLoggedIn())
            desc = R.string.need_to_login;
        else if (!ApiClient.isSpecialAccount())
            desc = R.string.need_to_vip;
        else {
            // The active user's rules are decrypted with their web token, and the result must pass
            // TextChecker.containsFiftySix.
            String activeCode = AesCrypto.decrypt(ApiClient.getActiveUser().getRules(), ApiClient.getActiveUser().getWebToken());
            if (TextChecker.containsFiftySix(activeCode))
                return true;
            desc = R.string.need_to_vip_rules;
        }
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Each call creates a new SavePictureTask and runs it on its own thread, off the UI thread.
     */
    final void startLoading() {
        SavePictureTask task = new SavePictureTask(this);
        new Thread(task).start();
    }

    /**
     * Keeps the input's extension and swaps the name for AppDirs.filePrefix and a timestamp. For
     * example, "a/b.c.jpg" keeps ".jpg". An input with no '.' makes lastIndexOf return -1, and
     * substring(-1) then throws.
     */
    public String buildOutputPath(String inputPath) {
        String ext = inputPath.substring(inputPath.lastIndexOf("."));
        String img = AppDirs.filePrefix + TimestampFormatter.currentTimestamp() + ext;
        return img;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback after the superclass teardown, and only when a video page was reported
        // and is still playing.
        if (videoView != null && videoView.isPlaying())
            videoView.stopVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    public void captureVideoFrame() {
        try {
            // The retriever is released in finally even when a step throws. Exceptions are logged
            // under the SDLMain tag, and any other throwable is rethrown unchecked by the outer
            // catch.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                if (!videoPath.isEmpty()) {
                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    // Headers passed with setDataSource apply to HTTP sources, so a network
                    // videoPath is requested with this fixed User-Agent.
                    headerMap.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    media.setDataSource(videoPath, headerMap);
                }
                Bitmap bitmap = media.getFrameAtTime();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                coverImage.setImageBitmap(bitmap);
                coverImage.invalidate();
                // The size comes from the cover view's current layout, not from the bitmap just
                // assigned to it.
                int fullW = coverImage.getWidth();
                int fullH = coverImage.getHeight();

                int dstWidth = fullW;
                int dstHeight = fullH;
                // Frames wider than the cover keep the full width and scale the height. Other frames
                // keep the height and scale the width. For example, a 1920x1080 frame in a 1080x1080
                // cover gives a ratio of about 1.78 and a size of 1080x607.
                double ratio = (double) w / h;
                if (ratio > (double) fullW / fullH) {
                    dstHeight = (int) (dstWidth / ratio);
                } else {
                    dstWidth = (int) (dstHeight * ratio);
                }
                // The video view is resized to the frame's aspect ratio within the cover bounds.
                videoView.resize(dstWidth, dstHeight);
            } catch (Exception e) {
                Log.e("SDLMain", "MediaMetadataRetriever exception " + e);
            } finally {
                media.release();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public void playVideo() {
        // Shows the video view and hides the cover before loading the path, then sends message 4
        // to delayHandler two seconds later.
        playing = true;
        playButton.setBackgroundResource(R.drawable.video_pause_bg);
        videoView.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        try {
            videoView.setVideoPath(videoPath);
        } catch (Exception e) {
        }
        delayHandler.sendEmptyMessageDelayed(4, 2000);
    }

    /**
     * Undoes playVideo: stops the video, clears the flag, and brings back the cover and the play
     * button.
     */
    void pauseVideo() {
        playing = false;
        videoView.stopVideo();
        playButton.setVisibility(View.VISIBLE);
        playButton.setBackgroundResource(R.drawable.video_player_bg);
        coverImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoPageReady(MyVideoView videoView, String videoPath, ImageView coverImg, ImageButton playBtn) {
        // Each ready video page replaces the stored references, so later calls act on the most
        // recently reported page.
        this.videoView = videoView;
        this.videoPath = videoPath;
        this.coverImage = coverImg;
        this.playButton = playBtn;
        // These preview listeners are replaced by the play variants in onPlayClicked.
        this.videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        this.videoView.setOnCompletionListener(new PreviewCompletionListener(this));
        delayHandler.sendEmptyMessageDelayed(2, 30);
    }

    @Override
    public void onPlayClicked() {
        // Requires onVideoPageReady to have run, since videoView is used directly. The new
        // listeners start playback once the media is prepared and pause on completion, and message
        // 3 follows 50 ms later.
        videoView.setOnPreparedListener(new PreviewPlayPreparedListener(this));
        videoView.setOnCompletionListener(new PreviewPlayCompletionListener(this));
        videoView.setOnTouchListener(new PreviewTouchListener(this));
        delayHandler.sendEmptyMessageDelayed(3, 50);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uncaught exceptions on threads without their own handler now go to this activity, which
        // acts as the UncaughtExceptionHandler through CrashHandlerActivity.
        Thread.setDefaultUncaughtExceptionHandler(this);
        LogUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_pictures_preview);
        picturesLayout = (RelativeLayout) findViewById(R.id.pictures_layout);
        countText = (TextView) findViewById(R.id.tv_num_of_images);
        confirmButton = (Button) findViewById(R.id.btn_to_confirm);
        confirmButton.setOnClickListener(new PreviewCloseListener(this));// 完成
        deleteButton = (Button) findViewById(R.id.photo_bt_del);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle temp = intent.getBundleExtra("All_Select");
            if (temp != null) {
                selectedPaths = temp.getStringArrayList("AllSelected");
                if (selectedPaths != null) {
                    String from = "";
                    from = temp.getString("From");
                    // The delete button becomes a visible download button handled by
                    // PreviewConfirmListener only when From is showBaidu, with case ignored;
                    // otherwise it keeps its layout state.
                    if ("showBaidu".equalsIgnoreCase(from)) {
                        deleteButton.setText("下载此图");
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.setOnClickListener(new PreviewConfirmListener(this));
                    }
                }
            }
        }

        viewPager = (ShowPicturePager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The adapter is an inner class of ShowPicturePager, so it is created through the pager
        // instance.
        pagerAdapter = viewPager.new PicturePagerAdapter(this, selectedPaths);
        viewPager.setOnPlayVideoListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Starts on the first page and sends message 1 immediately, as a page change does.
        currentPosition = 0;
        delayHandler.sendEmptyMessage(1);
    }

    // Rethrows any throwable without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
