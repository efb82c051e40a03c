package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Plays one video on a MediaPlayer drawn into this surface. The player is opened once there is both a path and a
 * live surface (SurfaceCallback); its callbacks are this package's Video*Listener helpers.
 */
public class MyVideoView extends SurfaceView {
    String TAG = "MyVideoView";
    Context context;
    private String videoPath;
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    MediaController mediaController;
    int surfaceWidth, surfaceHeight;
    int videoWidth, videoHeight;
    int seekWhenPrepared;
    int currentBufferPercentage;
    boolean isPrepared;
    boolean startWhenPrepared;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    SizeChangeListener sizeChangeListener;

    public interface SizeChangeListener {
        void onSizeChanged();
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(new SurfaceCallback(this));
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
    }

    // gives the view this size in pixels
    public void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    void openVideo() {
        if (videoPath == null || surfaceHolder == null) {
            return;
        }
        stopVideo();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            isPrepared = false;
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Unable to open content: " + videoPath, e);
        }
    }

    public void stopVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPrepared = false;
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    // before the player is prepared, it starts once it is
    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }
}
