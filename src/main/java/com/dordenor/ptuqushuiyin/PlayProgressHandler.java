/*
 * Drives MainCropVideoActivity's playback UI from message codes. Code 0 updates the seek bar and
 * the elapsed-time text from the static videoView. Code 1 swaps the play button image and calls
 * setupDrawView(false), code 2 calls setupDrawOnce, and code 3 calls setupDrawView(true).
 */
package com.dordenor.ptuqushuiyin;

import android.os.Handler;
import android.os.Message;

class PlayProgressHandler extends Handler {
	final MainCropVideoActivity activity;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int currentP = MainCropVideoActivity.videoView.getCurrentPosition();
			MainCropVideoActivity.seekBar.setProgress(currentP);
			// Splits milliseconds into hours, minutes and seconds: 3725000 ms gives 3725 s and 62
			// min, hence hour 1, minute 2, second 5.
			int seconds = currentP / 1000;
			int minutes = seconds / 60;
			int hour = minutes / 60;
			int second = seconds % 60;
			int minute = minutes % 60;
			MainCropVideoActivity.hasPlayedText.setText(String.format("", hour, minute, second));
			// Requeues message 0 with no delay, so the update repeats on each pass of the message
			// loop.
			sendEmptyMessage(0);
			break;

		case 1:
			activity.playPauseButton.setBackgroundResource(R.drawable.stop_red);
			activity.setupDrawView(false);
			break;

		case 2:
			activity.setupDrawOnce();
			break;
			
		case 3:
			activity.setupDrawView(true);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	PlayProgressHandler(MainCropVideoActivity mainCropVideoActivity) {
		super();
		this.activity = mainCropVideoActivity;
	}
}
