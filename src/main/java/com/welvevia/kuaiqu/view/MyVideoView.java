/*
 * Player state sits in package-private fields so that the package's helper classes, each given
 * this view, can read and update it. openVideo does nothing until surfaceHolder is set from
 * outside this class. start and seekTo act at once on a prepared player and otherwise only leave
 * startWhenPrepared or seekWhenPrepared set. Until isPrepared is true, the getters report neutral
 * values: position 0, duration -1, not playing.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Plays one video file on a MediaPlayer drawn into this surface. The player is made when both a
 * path and a live surface exist (openVideo), and its callbacks are the helper listeners of this
 * package. Calls made before the player is prepared are kept and done once it is.
 */
public class MyVideoView extends SurfaceView {
	String TAG = "MyVideoView";
	Context context;
	private String videoPath;
	private int duration;
	MediaPlayer mediaPlayer = null;
	SurfaceHolder surfaceHolder = null;
	MediaController mediaController;
	int surfaceWidth, surfaceHeight;
	int videoWidth, videoHeight;
	/**
	 * Position in ms kept for a seek that waits on preparation; setVideoPath resets it to 0.
	 */
	int seekWhenPrepared;
	int currentBufferPercentage;
	boolean isPrepared;
	/**
	 * Set by start() while the player is not ready; pause and setVideoPath clear it.
	 */
	boolean startWhenPrepared;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	SizeChangeListener sizeChangeListener;

	public interface SizeChangeListener {
		void onSizeChanged();
	}

	/**
	 * The push-buffers surface type lets a MediaPlayer draw into the surface on older Android
	 * versions; newer versions ignore it.
	 */
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getHolder().addCallback(new SurfaceCallback(this));
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * The pending start and seek are cleared before opening, so requests made for the previous
	 * video don't carry over to the new one.
	 */
	public void setVideoPath(String path) {
		videoPath = path;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Gives the view this size in pixels (the video fitted into the screen by the caller).
	 */
	public void resize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	void openVideo() {
		// Without both a path and a surface no player is made; setVideoPath tries again on each
		// call.
		if (videoPath == null || surfaceHolder == null) {
			return;
		}
		if (mediaPlayer != null) {
			// a player still preparing cannot be stopped, only reset
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			// isPrepared and duration are reset before prepareAsync, so the getters report
			// not-ready values for the new player until it is prepared.
			isPrepared = false;
			duration = -1;
			mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
			currentBufferPercentage = 0;
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
		} catch (IOException ex) {
			// A player that failed here stays non-null but unprepared, so later start and seekTo
			// calls are only recorded.
			Log.w(TAG, "Unable to open content: " + videoPath, ex);
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + videoPath, ex);
		}
	}

	/**
	 * After release, start only sets the pending flag until openVideo makes a new player.
	 */
	public void stopVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			isPrepared = false;
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void start() {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Cleared even when nothing was playing, so a pause before preparation cancels an earlier
		// start().
		startWhenPrepared = false;
	}

	/**
	 * In ms; -1 until the video is prepared.
	 */
	public int getDuration() {
		if (mediaPlayer != null && isPrepared) {
			// The player's duration is read once and cached; a result of 0 or less is read again
			// on each call.
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		}
		// Any call while unprepared overwrites the cache with -1.
		duration = -1;
		return duration;
	}

	public int getCurrentPosition() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	public void seekTo(int msec) {
		// Example: seekTo(5000) before preparation stores 5000, and a later seekTo(8000) replaces
		// it, so only the last request is kept.
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
	}
}
