package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner pages for CycleViewPager.
 */
public class ViewFactory {

	/**
	 * A page that fills the banner, its picture loaded from url by the image loader the caller set up.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the picture to the page, so its aspect ratio is not kept.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
