package com.welvevia.kuaiqu.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welvevia.kuaiqu.view.ScaledImageView;

/**
 * The picture fitted and centred in the view, with the crop rectangle over it. The rectangle is kept
 * in picture pixels: it starts as the whole picture, and a drag sets it from the touch-down point to
 * the finger (clamped to the picture; a drag that spans no area leaves it as it was).
 */
public class CropImageView extends ScaledImageView {
	boolean fixedAspect;
	private Bitmap picture;
	private final Rect cropRect = new Rect();
	private float downX, downY;
	private final Paint framePaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	void setPicture(Bitmap bitmap) {
		picture = bitmap;
		// Starting with the whole picture makes Done without a drag return it uncut.
		cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Before layout the view has no size to fit into; onSizeChanged shows the picture then.
		if (getWidth() > 0) {
			setImage(picture, null, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The canvas size must be set before setImage, which reads it for the scale.
		setCanvasSize(w, h);
		if (picture != null) {
			setImage(picture, null, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (displayBitmap != null) {
			canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
			// Picture pixels to view: offset + value × scale; with scale 0.5 and offset.x 20, left
			// 100 is drawn at x 70.
			canvas.drawRect(offset.x + cropRect.left * scale, offset.y + cropRect.top * scale,
					offset.x + cropRect.right * scale, offset.y + cropRect.bottom * scale, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sourceBitmap == null) {
			return false;
		}
		// View to picture pixels, clamped to 0..width; touch x 120 with offset 20 and scale 0.5
		// gives 200.
		float x = Math.max(0, Math.min(sourceBitmap.getWidth(), (event.getX() - offset.x) / scale));
		float y = Math.max(0, Math.min(sourceBitmap.getHeight(), (event.getY() - offset.y) / scale));
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
		} else {
			// Every action but down, up and cancel included, sets the rectangle.
			int left = Math.round(Math.min(downX, x));
			int top = Math.round(Math.min(downY, y));
			int right = Math.round(Math.max(downX, x));
			int bottom = Math.round(Math.max(downY, y));
			if (fixedAspect) {
				// The square's side is the shorter span, kept at the top-left corner: 0..300 by
				// 0..200 becomes 0..200 by 0..200, so it stays inside the picture.
				right = left + Math.min(right - left, bottom - top);
				bottom = top + (right - left);
			}
			// A tap spans nothing and keeps the old rectangle; createBitmap needs width and height
			// above 0.
			if (right > left && bottom > top) {
				cropRect.set(left, top, right, bottom);
			}
		}
		invalidate();
		return true;
	}

	Bitmap getCroppedBitmap() {
		// Clamping keeps the rectangle inside the picture, as createBitmap requires.
		return Bitmap.createBitmap(picture, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
	}
}
