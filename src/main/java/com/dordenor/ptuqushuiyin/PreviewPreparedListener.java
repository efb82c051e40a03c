/*
 * Starts the activity's videoView once its media is prepared, since playback can only begin after
 * preparation; PreviewCompletionListener handles the end.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;

/**
 * 预览生成的视频
 */
class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final PicturesPreviewActivity activity;
	PreviewPreparedListener(PicturesPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		activity.videoView.start();
	}
}
