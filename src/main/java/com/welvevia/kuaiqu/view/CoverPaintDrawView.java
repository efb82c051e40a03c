/*
 * Draws cover shapes over the image of ScaledImageView, keeping them in a list and painting them
 * onto displayBitmap, which is placed on screen at offset. On ACTION_DOWN, onTouchEvent tests the
 * top-right delete handle, then the bottom-right scale handle, then the shape bounds, and falls
 * back to free drawing with currentTool. onDraw then either shows the live stroke (DRAW_SHOW) or
 * restores the bitmap from backup and redraws every kept shape. Together, shapes and undoneShapes
 * form a step-back and restore stack ordered by orderIndex. saveImage replays the shapes onto the
 * full-size sourceBitmap.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.imagetools.BitmapUtils;
import app.imagetools.LogUtils;
import app.imagetools.PointGeometry;
import app.imagetools.SettingsPrefs;
import com.welvevia.kuaiqu.view.shape.BaseShape;
import com.welvevia.kuaiqu.view.shape.FinishableShape;
import com.welvevia.kuaiqu.view.shape.IconRectShape;
import com.welvevia.kuaiqu.view.shape.PathShape;
import com.welvevia.kuaiqu.view.shape.ShapeFactory;
import com.welvevia.kuaiqu.view.shape.ShapePaint;

import java.util.ArrayList;

public class CoverPaintDrawView extends ScaledImageView {
	/**
	 * Static, so every instance shares one mode. The mode set by a touch or a call decides what
	 * the next onDraw does.
	 */
	private static int drawMode;
	public static final int DRAW_SHOW = 0;
	public static final int DRAW_CLEAR = 1;
	public static final int DRAW_UNDO = 2;
	public static final int DRAW_MOVE = 3;//移动
	public static final int DRAW_SCALE = 4;//缩放
	public static final int DRAW_DELETE = 5;//删除
	/**
	 * Index into shapes of the shape hit on the last ACTION_DOWN, or -1 when none was hit.
	 */
	private int selectedIndex = -1;
	private Context context;
	private ArrayList<BaseShape> shapes = new ArrayList<BaseShape>();
	/**
	 * Shapes taken off by a DRAW_CLEAR step-back, newest last; DRAW_UNDO puts the last one back.
	 */
	private ArrayList<BaseShape> undoneShapes = new ArrayList<BaseShape>();
	/**
	 * Template for free drawing: it receives the touches, and each finished stroke is stored as a
	 * clone of it.
	 */
	private BaseShape currentTool;
	/**
	 * True from a free-drawing ACTION_DOWN until the finished stroke is drawn into displayBitmap.
	 */
	private boolean toolDrawing;

	public CoverPaintDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The tool type comes from the saved style setting, so a new view starts with the last
		// chosen tool.
		int type = SettingsPrefs.getStyle(context);
		currentTool = ShapeFactory.createShape(context, type);
	}

	/**
	 * 是否点在矩形内
	 */
	private int hitTestRect(MotionEvent event) {
		LogUtils.logDebug("=============count:" + shapes.size() + "====x:"
				+ event.getX() + "====y:" + event.getY());
		if (shapes.size() > 0) {
			// Scans from the newest shape to the oldest, so when shapes overlap the one drawn last
			// wins.
			for (int i = shapes.size() - 1; i > -1; i--) {
				BaseShape shape = shapes.get(i);
				// Min and max normalise the bounds, because a shape dragged up or left has its
				// start point past its end point.
				float startPointX = Math.min(shape.startX, shape.endX);
				float startPointY = Math.min(shape.startY, shape.endY);
				float endPointX = Math.max(shape.startX, shape.endX);
				float endPointY = Math.max(shape.startY, shape.endY);
				// The touch is moved into bitmap coordinates: with offset (20,40), a touch at
				// (120,140) is tested as (100,100).
				float pointX = event.getX() - offset.x;
				float pointY = event.getY() - offset.y;
				if (PointGeometry.isPointInRect(new RectF(startPointX,
						startPointY, endPointX, endPointY), new PointF(pointX,
						pointY))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * currentTool must implement FinishableShape. A finished stroke is drawn into displayBitmap
	 * once, and then its flag is reset. An unfinished stroke is drawn only on screen, clipped to
	 * the bitmap's area, while its gesture lasts; a finished one shows only in displayBitmap.
	 */
	private void drawContent(Canvas canvas) {
		if (displayBitmap != null) {
			if (((FinishableShape) currentTool).isFinished()) {
				// Drawing into displayBitmap makes the stroke part of the picture. The same stroke
				// was also cloned into shapes, so the action modes that rebuild from backup draw
				// it again.
				Canvas memCanvas = new Canvas(displayBitmap);
				currentTool.draw(memCanvas);
				canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
				((FinishableShape) currentTool).setFinished(false);
				toolDrawing = false;
			} else {
				canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
				// The clip keeps the stroke in progress from showing outside the image area.
				canvas.clipRect(new Rect(offset.x, offset.y, displayBitmap.getWidth() + offset.x,
						offset.y + displayBitmap.getHeight()));
				if (toolDrawing) {
					currentTool.draw(canvas);
				}
			}
		}
	}

	private void drawForAction(Canvas canvas, int action) {
		// Restoring from backup first wipes every earlier drawing, so the loops below paint only
		// the shapes still in the list. Clear and undo fall through to the end and go back to
		// DRAW_SHOW, so they act once per request; move, scale and delete return early and keep
		// their mode for the rest of the gesture.
		restoreFrom(backup);
		if (displayBitmap != null) {
			switch (action) {
			// Steps back one shape: shapes [A,B,C] become [A,B], and C goes to the end of
			// undoneShapes.
			case DRAW_CLEAR:
				if (shapes.size() > 0) {
					BaseShape shape = shapes.get(shapes.size() - 1);
					if (shape != null) {
						undoneShapes.add(shape);
						shapes.remove(shapes.size() - 1);
					}
					for (int m = 0; m < shapes.size(); m++) {
						shapes.get(m).draw(new Canvas(displayBitmap));
					}
				} else {
					shapes.clear();
				}
				break;
			case DRAW_UNDO:
				// Reinserts the latest stepped-back shape at its orderIndex, or appends it when
				// that index is past the end. add(index) already accepts an index equal to size.
				if (undoneShapes.size() > 0) {
					BaseShape shape = undoneShapes.get(undoneShapes.size() - 1);
					if (shape != null) {
						// For example, a shape with orderIndex 5 is appended when only two shapes
						// remain.
						if (shape.orderIndex > shapes.size()) {
							shapes.add(shape);
						} else {
							shapes.add(shape.orderIndex, shape);
						}
						undoneShapes.remove(undoneShapes.size() - 1);
					}
				} else {
					undoneShapes.clear();
				}
				if (shapes.size() > 0) {
					for (int m = 0; m < shapes.size(); m++) {
						shapes.get(m).draw(new Canvas(displayBitmap));
					}
				}
				break;
			case DRAW_MOVE:
			case DRAW_SCALE:
			case DRAW_DELETE:
				// 这几种模式重绘后保持当前模式不变
				if (shapes.size() > 0) {
					for (int m = 0; m < shapes.size(); m++) {
						shapes.get(m).draw(new Canvas(displayBitmap));
					}
				} else {
					shapes.clear();
				}
				canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
				return;

			// DRAW_SHOW reaches here only by a direct call; onDraw never sends it, and it draws
			// nothing here.
			default:
				return;
			}
			canvas.drawBitmap(displayBitmap, offset.x, offset.y, bitmapPaint);
			drawMode = DRAW_SHOW;
		}
	}

	/**
	 * 是否点在缩放区域里 bottomright
	 */
	private int hitTestBottomRightHandle(MotionEvent event) {
		if (shapes.size() > 0) {
			for (int i = shapes.size() - 1; i > -1; i--) {
				BaseShape shape = shapes.get(i);
				float pointerX = Math.max(shape.startX, shape.endX);
				float pointerY = Math.max(shape.startY, shape.endY);
				if (shape instanceof IconRectShape) {
					IconRectShape rectShape = (IconRectShape) shape;
					float left = pointerX - rectShape.getTouchRadius();
					float top = pointerY - rectShape.getTouchRadius();
					float right = pointerX + rectShape.getTouchRadius();
					float bottom = pointerY + rectShape.getTouchRadius();
					float pointX = event.getX() - offset.x;
					float pointY = event.getY() - offset.y;
					if (PointGeometry.isPointInRect(new RectF(left, top, right,
							bottom), new PointF(pointX, pointY))) {
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * 是否点在删除区域里，topRight
	 */
	private int hitTestTopRightHandle(MotionEvent event) {
		if (shapes.size() > 0) {
			for (int i = shapes.size() - 1; i > -1; i--) {
				BaseShape shape = shapes.get(i);
				float pointerX = Math.max(shape.startX, shape.endX);
				float pointerY = Math.min(shape.startY, shape.endY);
				if (shape instanceof IconRectShape) {
					IconRectShape rectShape = (IconRectShape) shape;
					float left = pointerX - rectShape.getTouchRadius();
					float top = pointerY - rectShape.getTouchRadius();
					float right = pointerX + rectShape.getTouchRadius();
					float bottom = pointerY + rectShape.getTouchRadius();
					float pointX = event.getX() - offset.x;
					float pointY = event.getY() - offset.y;
					if (PointGeometry.isPointInRect(new RectF(left, top, right,
							bottom), new PointF(pointX, pointY))) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 按视图宽高画一个初始矩形
	 */
	public void addInitialRect() {
		IconRectShape shape = (IconRectShape) ShapeFactory.createShape(context,
				8);
		shape.startX = 100;
		shape.startY = 100;
		shape.endX = viewWidth - shape.startX * 2;
		shape.endY = viewHeight * 2/3;
		shape.setFinished(true);
		shapes.add(shape);
		drawMode = DRAW_MOVE;
		LogUtils.logDebug("======draw first rect======="+viewHeight);
		invalidate();
	}

	/**
	 * 设置图片后同步当前画笔的偏移
	 */
	@Override
	public void setImage(Bitmap bitmap, ScaledImageView.LoadListener loadListener, ScaledImageView.ScaleListener scaleListener) {
		// super.setImage sets offset, so the tool's offset can only be copied after it returns.
		super.setImage(bitmap, loadListener, scaleListener);
		currentTool.offsetX = offset.x;
		currentTool.offsetY = offset.y;
	}

	/**
	 * Divides coordinates and stroke widths by scale before drawing onto a copy of sourceBitmap; a
	 * scale of 0.5 doubles them. Copies of the shapes and paints are scaled, so the shapes on screen
	 * stay as they are and every save writes the same picture. Returns false when there is no
	 * source bitmap.
	 */
	public boolean saveImage(String fileName, String dirPath) {
		if (sourceBitmap == null) {
			return false;
		}
		// A mutable copy keeps the shapes off sourceBitmap itself.
		Bitmap bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		Canvas localCanvas = new Canvas(bitmap);
		for (int k = 0; k < shapes.size(); k++) {
			BaseShape shape;
			try {
				shape = (BaseShape) shapes.get(k).clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return false;
			}
			shape.paint = new ShapePaint();
			shape.paint.set(shapes.get(k).paint);
			if (shape instanceof PathShape) {
				shape.paint
						.setStrokeWidth(shape.paint.getStrokeWidth()
								* (1 / scale));
				PathShape mPathShape = (PathShape) shape;
				Path path = mPathShape.getPath();
				Path dstPath = new Path();
				Matrix matrix = new Matrix();
				matrix.postScale(1 / scale, 1 / scale);
				path.transform(matrix, dstPath);
				mPathShape.setPath(dstPath);
			} else {
				shape.paint
						.setStrokeWidth(shape.paint.getStrokeWidth()
								* (1 / scale));
				shape.startX = shape.startX * (1 / scale);
				shape.startY = shape.startY * (1 / scale);
				shape.endX = shape.endX * (1 / scale);
				shape.endY = shape.endY * (1 / scale);
			}
			shape.draw(localCanvas);
		}
		return BitmapUtils.saveBitmap(
				bitmap, fileName, dirPath);
	}

	/**
	 * 在固定位置画一个矩形
	 */
	public void addDefaultRect() {
		IconRectShape shape = (IconRectShape) ShapeFactory.createShape(context,
				7);
		shape.startX = 50;
		shape.startY = 50;
		shape.endX = 450;
		shape.endY = 230;
		shape.setFinished(true);
		shapes.add(shape);
		drawMode = DRAW_MOVE;
		LogUtils.logDebug("======draw first rect=======");
		invalidate();
	}

	/**
	 * Empties both lists, so nothing can be restored. The DRAW_CLEAR pass then only restores
	 * backup and returns to DRAW_SHOW.
	 */
	public void clearDrawings() {
		drawMode = DRAW_CLEAR;
		shapes.clear();
		undoneShapes.clear();
		invalidate();
	}

	/**
	 * Draws the kept shapes again onto a newly set image.
	 */
	public void reloadDrawTools() {
		for (int m = 0; m < shapes.size(); m++) {
			shapes.get(m).draw(new Canvas(displayBitmap));
		}
		invalidate();
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes alter what is drawn and
	 * saved.
	 */
	public ArrayList<BaseShape> getAllDrawToolsList() {
		return shapes;
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtils.logDebug("====draw action tag:"+drawMode);
		// Modes other than these six fall through and draw only what super.onDraw painted.
		if (drawMode == DRAW_SHOW) {
			drawContent(canvas);
		} else if (drawMode == DRAW_CLEAR || drawMode == DRAW_UNDO
				|| drawMode == DRAW_MOVE || drawMode == DRAW_SCALE || drawMode == DRAW_DELETE) {
			drawForAction(canvas, drawMode);
		}
	}

	/**
	 * A mode is chosen only on ACTION_DOWN; the later events of the gesture reuse that mode and
	 * selectedIndex. Handles are tested before the body, so a touch on a corner handle deletes or
	 * scales even when it also lies inside a shape. Returning true keeps the whole gesture coming
	 * to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			selectedIndex = hitTestTopRightHandle(event);
			if(selectedIndex > -1){
				drawMode = DRAW_DELETE;
			}else{
				selectedIndex = hitTestBottomRightHandle(event);
				if (selectedIndex > -1) {
					drawMode = DRAW_SCALE;
				} else {
					selectedIndex = hitTestRect(event);
					if (selectedIndex > -1) {
						drawMode = DRAW_MOVE;
					} else {
						drawMode = DRAW_SHOW;
					}
				}
			}
		} 
		if(drawMode == DRAW_MOVE){
			if (selectedIndex > -1) {
				BaseShape shape = shapes.get(selectedIndex);
				shape.onDrag(event.getX(), event.getY(), event);
				shapes.remove(selectedIndex);
				shapes.add(selectedIndex, shape);
			}
		}else if(drawMode == DRAW_SCALE){
			if(selectedIndex > -1){
				BaseShape currentShape = shapes.get(selectedIndex);
				if (currentShape instanceof IconRectShape) {
					float left = Math.min(currentShape.startX, currentShape.endX);
					float top = Math.min(currentShape.startY, currentShape.endY);
					float right = Math.max(currentShape.startX, currentShape.endX);
					float bottom = Math.max(currentShape.startY, currentShape.endY);
					((IconRectShape) currentShape).setBounds(left, top, right,
							bottom, event.getX(), event.getY(), event);
					shapes.remove(selectedIndex);
					shapes.add(selectedIndex, currentShape);
				}
				LogUtils.logDebug("=========is 4=====is index:"+selectedIndex);
			}
		}else if(drawMode == DRAW_DELETE){
			LogUtils.logDebug("=========is 5====is index:"+selectedIndex);
			if(selectedIndex > -1){
				//size必须大于该index,否则会出现IndexOutOf问题
				if(shapes.size()>selectedIndex){
					shapes.remove(selectedIndex);
					// Resetting the index makes the remaining events of the same gesture delete
					// nothing more; the mode stays DRAW_DELETE, so onDraw rebuilds the picture
					// without the shape.
					selectedIndex = -1;
					LogUtils.logDebug("=========is 5=1===is size:"+shapes.size());
				}
			}
		}else{
			// Marks a stroke in progress so drawContent shows it live.
			toolDrawing = true;
			currentTool.onTouch(event.getX(), event.getY(), event);
			if (event.getAction() == MotionEvent.ACTION_UP) { // 监听抬起事件
				try {
					BaseShape shape = (BaseShape) currentTool.clone(); // 克隆图形
					// The stored clone gets its own paint, set from the tool's style, color, alpha
					// and width, so later tool changes leave stored shapes unchanged.
					shape.paint = new ShapePaint();
					shape.paint.setStyle(currentTool.paint.getStyle());
					shape.paint.setAntiAlias(true);
					shape.paint.setColor(currentTool.paint.getColor());
					shape.paint.setAlpha(currentTool.paint.getAlpha());
					shape.paint.setStrokeWidth(currentTool.paint
							.getStrokeWidth());
					shape.paint.setStrokeJoin(Paint.Join.ROUND); // 设置画笔结合处为圆角
					shape.paint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔笔触为圆形
					// Counts both lists, so a shape keeps its place after steps back: with 2
					// shapes and 1 stepped back, the new shape gets index 3.
					shape.orderIndex = shapes.size() + undoneShapes.size();
					shapes.add(shape);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		} 
		invalidate();
		return true;
	}

	public void setDrawTool(BaseShape shape) {
		currentTool = shape;
		// The tool's coordinates follow the image's current offset, the same values setImage
		// copies.
		currentTool.offsetX = offset.x;
		currentTool.offsetY = offset.y;
	}

	public void setDrawToolAlpha(int alpha) {
		// The alpha is also saved in settings, so setDrawToolColor and later sessions reuse it.
		currentTool.paint.setAlpha(alpha);
		SettingsPrefs.setAlpha(context, alpha);
	}

	public void setDrawToolColor(int color) {
		currentTool.paint.setColor(color);
		// Paint.setColor also replaces the alpha with the color's own, so the saved alpha is
		// applied again afterwards.
		currentTool.paint.setAlpha(SettingsPrefs.getAlpha(context));
		SettingsPrefs.setColor(context, color);
	}

	public void setDrawToolStrokeWidth(float strokeWidth) {
		currentTool.paint.setStrokeWidth(strokeWidth);
		// The saved pen size is cut to an int: 12.7 is stored as 12.
		SettingsPrefs.setPenSize(context, (int) strokeWidth);
	}

	public void setRebackDraw(boolean reback) {
		// true steps back one shape (DRAW_CLEAR); false restores the last stepped-back shape
		// (DRAW_UNDO).
		drawMode = reback ? DRAW_CLEAR : DRAW_UNDO;
		invalidate();
	}

}
