package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.imagetools.BitmapUtils;
import app.imagetools.MediaScanUtils;

import java.io.File;
import java.util.Arrays;

/**
 * The paint view of the two watermark screens: shows a picture fitted into the view and lets the
 * user paint a mask over it with a round pen. The mask is kept at display size; saveMask writes it
 * at any size (white = painted), and loadImage writes the picture with the painted region filled
 * from the pixels around it.
 */
public class MaskPaintView extends ScaledImageView {
	// passes of neighbour averaging that smooth the filled region after the onion peel
	private static final int SMOOTH_PASSES = 50;
	private Bitmap picture;
	private Bitmap mask;
	private Canvas maskCanvas;
	private Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint maskPaint = new Paint();
	private float lastX, lastY;

	public MaskPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		penPaint.setColor(Color.RED);
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		penPaint.setStrokeJoin(Paint.Join.ROUND);
		// Half alpha lets the picture show through the red strokes.
		maskPaint.setAlpha(128);
	}

	/**
	 * Shows the bitmap fitted into the view, with an empty mask. Before the view has its size the
	 * bitmap is kept and shown once the size is known.
	 */
	public void setBitmap(Bitmap bitmap, ImageOptions.ScaleMode scaleMode, ImageOptions.Alignment alignment) {
		picture = bitmap;
		// Before layout the picture is only kept; onSizeChanged calls back here.
		if (getWidth() > 0 && getHeight() > 0) {
			setCanvasSize(getWidth(), getHeight());
			setBackgroundBitmap(bitmap, scaleMode, alignment);
			// The mask matches the display bitmap and is drawn at the same offset, so touch points
			// map straight onto it; a new mask on each call drops what was painted.
			mask = Bitmap.createBitmap(displayBitmap.getWidth(), displayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			maskCanvas = new Canvas(mask);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (picture != null) {
			setBitmap(picture, ImageOptions.ScaleMode.SCALE, ImageOptions.Alignment.CENTER_CENTER);
		}
	}

	public void setPenSize(int size) {
		// Width in display pixels, as the mask is at display size.
		penPaint.setStrokeWidth(size);
	}

	/**
	 * Wipes the painted mask.
	 */
	public void clear() {
		if (mask != null) {
			mask.eraseColor(Color.TRANSPARENT);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (displayBitmap != null) {
			canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
			canvas.drawBitmap(mask, offset.x, offset.y, maskPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mask == null) {
			return false;
		}
		// View to mask coordinates; strokes beyond the mask are clipped by its canvas.
		float x = event.getX() - offset.x;
		float y = event.getY() - offset.y;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A dot, so a tap alone marks.
			maskCanvas.drawPoint(x, y, penPaint);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
			// Joins from the previous event's point.
			maskCanvas.drawLine(lastX, lastY, x, y, penPaint);
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/**
	 * The mask at width x height: white where painted, black elsewhere.
	 */
	private Bitmap maskAt(int width, int height) {
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.eraseColor(Color.BLACK);
		Paint paint = new Paint();
		// SRC_IN keeps the mask's alpha and makes its colour white, so drawn over black,
		// anti-aliased edges turn grey.
		paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
		// Scaled to the asked size; a 540-wide mask drawn at 1080 covers two pixels per mask
		// pixel.
		new Canvas(out).drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
		return out;
	}

	/**
	 * Writes the mask at width x height as dir/temp_mask.png and returns its path.
	 */
	public String saveMask(String dir, double width, double height) {
		// Sizes are cut to int: 1080.9 gives 1080.
		BitmapUtils.saveBitmap(maskAt((int) width, (int) height), "temp_mask.png", dir);
		return dir + File.separator + "temp_mask.png";
	}

	/**
	 * Writes the picture at its own size to path with every painted pixel filled from the pixels
	 * around it; the other pixels are kept. Returns whether the file was written.
	 */
	public boolean loadImage(String path) {
		if (sourceBitmap == null) {
			return false;
		}
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		int[] holes = new int[width * height];
		// The mask is scaled up to the picture's own size.
		maskAt(width, height).getPixels(holes, 0, width, 0, 0, width, height);
		// the painted area, one pixel wider so that its edge has known neighbours
		int left = width, top = height, right = -1, bottom = -1;
		for (int i = 0; i < holes.length; i++) {
			// Red above 127 counts as painted, so a grey edge pixel counts when at least about
			// half covered.
			if (Color.red(holes[i]) > 127) {
				left = Math.min(left, i % width);
				right = Math.max(right, i % width);
				top = Math.min(top, i / width);
				bottom = Math.max(bottom, i / width);
			}
		}
		// A mutable copy, so sourceBitmap keeps its pixels.
		Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// right stays -1 when nothing is painted; the picture is then saved unchanged.
		if (right >= 0) {
			// One pixel out on each side, clamped to the picture: a hole at x 0..9 in a 100-wide
			// picture gives 0..10.
			left = Math.max(left - 1, 0);
			top = Math.max(top - 1, 0);
			right = Math.min(right + 1, width - 1);
			bottom = Math.min(bottom + 1, height - 1);
			int w = right - left + 1;
			int h = bottom - top + 1;
			int[] pixels = new int[w * h];
			boolean[] hole = new boolean[w * h];
			result.getPixels(pixels, 0, w, left, top, w, h);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Block (x, y) sits at picture (left + x, top + y).
					hole[y * w + x] = Color.red(holes[(top + y) * width + left + x]) > 127;
				}
			}
			fill(pixels, hole, w, h);
			result.setPixels(pixels, 0, w, left, top, w, h);
		}
		File file = new File(path);
		if (!BitmapUtils.saveBitmap(result, file.getName(), file.getParent())) {
			return false;
		}
		// The scan lets the gallery see the new file.
		MediaScanUtils.scanMediaFile(getContext(), path);
		return true;
	}

	/**
	 * Fills the hole pixels of a w x h block from its other pixels: an onion peel (each ring of
	 * the hole, from the edge inward, takes the mean of its known 8 neighbours), then passes that
	 * set each filled pixel to the mean of its 4 neighbours, which smooths the rings out.
	 */
	private static void fill(int[] pixels, boolean[] hole, int w, int h) {
		float[][] channels = new float[4][pixels.length];
		boolean[] known = new boolean[pixels.length];
		int[] todo = new int[pixels.length];
		int count = 0;
		for (int i = 0; i < pixels.length; i++) {
			for (int c = 0; c < 4; c++) {
				// c 0 is alpha (shift 24), then red, green and blue, the order Color.argb takes at
				// the end.
				channels[c][i] = (pixels[i] >>> (24 - 8 * c)) & 0xff;
			}
			known[i] = !hole[i];
			if (hole[i]) {
				todo[count++] = i;
			}
		}
		// Filled pixels are listed in the order they were filled, ring by ring; smoothing visits
		// them in that order.
		int[] filled = new int[count];
		int filledCount = 0;
		int[] ring = new int[count];
		float[][] values = new float[4][count];
		float[] sum = new float[4];
		while (count > 0) {
			int ringSize = 0;
			int left = 0;
			for (int j = 0; j < count; j++) {
				int i = todo[j];
				int x = i % w, y = i / w, n = 0;
				Arrays.fill(sum, 0);
				for (int dy = -1; dy <= 1; dy++) {
					for (int dx = -1; dx <= 1; dx++) {
						int nx = x + dx, ny = y + dy;
						if (nx >= 0 && ny >= 0 && nx < w && ny < h && known[ny * w + nx]) {
							for (int c = 0; c < 4; c++) {
								sum[c] += channels[c][ny * w + nx];
							}
							n++;
						}
					}
				}
				// Values wait in values until the whole ring is done, so pixels of one ring never
				// read each other.
				if (n > 0) {
					for (int c = 0; c < 4; c++) {
						values[c][ringSize] = sum[c] / n;
					}
					ring[ringSize++] = i;
				} else {
					todo[left++] = i;
				}
			}
			// No pixel gained a value, e.g. the whole picture painted: the rest keep their own
			// pixels.
			if (ringSize == 0) {
				break;
			}
			for (int j = 0; j < ringSize; j++) {
				for (int c = 0; c < 4; c++) {
					channels[c][ring[j]] = values[c][j];
				}
				known[ring[j]] = true;
				filled[filledCount++] = ring[j];
			}
			count = left;
		}
		// Left, right, up and down in the flat index.
		int[] steps = {-1, 1, -w, w};
		for (int pass = 0; pass < SMOOTH_PASSES; pass++) {
			for (int j = 0; j < filledCount; j++) {
				int i = filled[j];
				int x = i % w, y = i / w, n = 0;
				float a = 0, r = 0, g = 0, b = 0;
				for (int s = 0; s < 4; s++) {
					int k = i + steps[s];
					// The edge tests come first, so k is never read outside the block and a step
					// of -1 never wraps to the row before.
					if ((s == 0 && x == 0) || (s == 1 && x == w - 1) || (s == 2 && y == 0) || (s == 3 && y == h - 1) || !known[k]) {
						continue;
					}
					a += channels[0][k];
					r += channels[1][k];
					g += channels[2][k];
					b += channels[3][k];
					n++;
				}
				// n is at least 1: a pixel left unfilled has no known neighbour, so every in-block
				// neighbour of a filled pixel is known, and the block has more than one pixel.
				// Values change in place, so later pixels of a pass already see new ones.
				channels[0][i] = a / n;
				channels[1][i] = r / n;
				channels[2][i] = g / n;
				channels[3][i] = b / n;
			}
		}
		for (int j = 0; j < filledCount; j++) {
			int i = filled[j];
			// Averages of 0..255 stay in 0..255.
			pixels[i] = Color.argb(Math.round(channels[0][i]), Math.round(channels[1][i]),
					Math.round(channels[2][i]), Math.round(channels[3][i]));
		}
	}
}
