package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds a bitmap fitted into a canvas of viewWidth x viewHeight and centred in it. sourceBitmap is
 * a drawable copy at the original size, displayBitmap the copy at display size (source x scale),
 * drawn by the subclass at offset, and backup the untouched display copy. This class does not draw
 * displayBitmap itself.
 */
public class ScaledImageView extends View {
	protected Point offset = new Point();
	protected Bitmap displayBitmap;
	protected Bitmap sourceBitmap;
	protected Bitmap backup;
	protected Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	protected float scale = 1;
	protected int viewWidth, viewHeight;

	public interface LoadListener {
	}

	public interface ScaleListener {
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The size the image is fitted into; set it before the image.
	 */
	public void setCanvasSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * SCALE with CENTER_CENTER: the whole bitmap scaled to fit the canvas, centred.
	 */
	public void setBackgroundBitmap(Bitmap bitmap, ImageOptions.ScaleMode scaleMode, ImageOptions.Alignment alignment) {
		setImage(bitmap, null, null);
	}

	public void setImage(Bitmap bitmap, LoadListener loadListener, ScaleListener scaleListener) {
		// A mutable copy, so subclasses can draw on it without touching the caller's bitmap.
		sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
		// Canvas 1080x1920 and bitmap 2160x1080 give min(0.5, 1.78) = 0.5, a 1080x540 display copy
		// at offset (0, 690). With no canvas size set, the scale is 0 and createBitmap throws on
		// width 0.
		scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
		int width = Math.round(bitmap.getWidth() * scale);
		int height = Math.round(bitmap.getHeight() * scale);
		displayBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
		new Canvas(displayBitmap).drawBitmap(bitmap, null, new Rect(0, 0, width, height), bitmapPaint);
		// Taken after drawing, so it holds the untouched display pixels.
		backup = displayBitmap.copy(displayBitmap.getConfig(), true);
		// Integer halves; an odd leftover pixel goes to the right or bottom.
		offset.set((viewWidth - width) / 2, (viewHeight - height) / 2);
		invalidate();
	}

	/**
	 * Replaces the pixels of displayBitmap with those of the given bitmap; nothing to do before an
	 * image is set.
	 */
	protected void restoreFrom(Bitmap backup) {
		// The parameter hides the field; this checks the argument.
		if (backup != null) {
			Paint paint = new Paint();
			// SRC copies alpha too, so transparent pixels of the given bitmap clear the display;
			// the default mode would blend over it.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			// Drawn unscaled at 0,0, so it is expected at display size.
			new Canvas(displayBitmap).drawBitmap(backup, 0, 0, paint);
		}
	}

	/**
	 * 清除背景: the image becomes transparent, so only what is drawn over it remains.
	 */
	public void clearBackground() {
		// Both are cleared so restoring from backup keeps the image transparent; an image must be
		// set first.
		backup.eraseColor(Color.TRANSPARENT);
		displayBitmap.eraseColor(Color.TRANSPARENT);
		invalidate();
	}
}
