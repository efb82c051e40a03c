/*
 * When the preview player reaches the end of the video, hands over to the activity's pauseVideo;
 * PreviewPreparedListener starts playback.
 */
package com.dordenor.ptuqushuiyin;

import android.media.MediaPlayer;

/**
 * 预览生成的视频
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
	final PicturesPreviewActivity activity;
	PreviewCompletionListener(PicturesPreviewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		activity.pauseVideo();
	}
}
