package com.welvevia.kuaiqu.view;

/**
 * How a bitmap is placed into a view: ScaledImageView.setBackgroundBitmap.
 */
public class ImageOptions {
	/**
	 * Each enum has one value, and setBackgroundBitmap does not read them.
	 */
	public enum ScaleMode {
		SCALE
	}

	public enum Alignment {
		CENTER_CENTER
	}
}
