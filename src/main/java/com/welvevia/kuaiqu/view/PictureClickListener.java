/*
 * Handles clicks on a picture pager page. The video view, path, image and button are captured when
 * the listener is made. On a click they are passed to the owner's play controller through
 * onVideoPageReady, and onPlayClicked is called after it. The controller is read at click time, so
 * without one a click does nothing.
 */
package com.welvevia.kuaiqu.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

class PictureClickListener implements View.OnClickListener {

	final ShowPicturePager.PicturePagerAdapter adapter;
	final MyVideoView videoView;
	final String path;
	final ImageView imageView;
	final ImageButton button;

	PictureClickListener(final ShowPicturePager.PicturePagerAdapter adapter,
			final MyVideoView videoView,final String path,final ImageView iv,
			final ImageButton action) {
		super();
		this.adapter = adapter;
		this.videoView = videoView;
		this.path = path;
		imageView = iv;
		button = action;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.owner.playController != null) {
			adapter.owner.playController.onVideoPageReady(videoView, path,imageView, button);
			adapter.owner.playController.onPlayClicked();
		}
	}

}
