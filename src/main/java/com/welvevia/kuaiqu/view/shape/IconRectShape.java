/*
 * Rectangle sized by a touch gesture and then moved by dragging, drawn with a delete icon on its
 * top-right corner and a scale icon on its bottom-right corner. onTouch sets the two corners while
 * the shape is created and marks it finished on release; onDrag then shifts both corners by the
 * finger's movement. draw sorts the corners into the bound fields, which subclasses read after
 * calling it.
 */
package com.welvevia.kuaiqu.view.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dordenor.ptuqushuiyin.R;

import app.imagetools.LogUtils;

/**
 * Drawing a rectangle with a delete icon and a scale icon
 */
public class IconRectShape extends FinishableShape {

    /**
     * Set by draw so that left never exceeds right nor top exceeds bottom; they hold no value
     * until the first draw.
     */
    protected float boundLeft, boundTop, boundRight, boundBottom;
    private Bitmap scaleIcon, deleteIcon;
    private int scaleIconWidth, scaleIconHeight;
    private int deleteIconWidth, deleteIconHeight;
    private RectF scaleIconRect, deleteIconRect;
    protected Paint borderPaint, bgPaint;
    protected Context context;
    /**
     * Finger position from the previous drag event, so each move applies only its own delta.
     */
    private float lastTouchX, lastTouchY;
    protected int touchRadius = 35;

    public IconRectShape(Context context) {
        this.context = context;
        scaleIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_scale);
        deleteIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_delete);
        scaleIconWidth = scaleIcon.getWidth();
        scaleIconHeight = scaleIcon.getHeight();
        deleteIconWidth = deleteIcon.getWidth();
        deleteIconHeight = deleteIcon.getHeight();
        scaleIconRect = new RectF();
        deleteIconRect = new RectF();
    }

    /**
     * On ACTION_DOWN the four bounds are copied as given, with no offset; on move and up only x
     * and y count, shifted by the offset, and up marks the shape finished.
     */
    public void setBounds(float left, float top, float right, float bottom, float x, float y, MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = left;
            startY = top;
            endX = right;
            endY = bottom;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            endX = x - offsetX;
            endY = y - offsetY;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            endX = x - offsetX;
            endY = y - offsetY;
            finished = true;
        }
    }
    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {
                LogUtils.logDebug("======Action:"+event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float x = event.getX() - lastTouchX;
                    float y = event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    float left = startX, right = endX;
                    float top = startY, bottom = endY;
                    startX = left + x;
                    endX = right + x;
                    startY = top + y;
                    endY = bottom + y;
                }
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are stored here, and subclasses read them after calling super.draw; the
        // rectangle is drawn with the shape paint under the icons.
        boundLeft = Math.min(startX, endX);
        boundTop = Math.min(startY, endY);
        boundRight = Math.max(startX, endX);
        boundBottom = Math.max(startY, endY);
        canvas.drawRect(boundLeft, boundTop, boundRight, boundBottom, paint);
        // Integer halving: an icon 45 pixels wide gives 22, so its rect is 44 pixels wide, centred
        // on the top-right corner.
        deleteIconRect.left = boundRight - deleteIconWidth / 2;
        deleteIconRect.top = boundTop - deleteIconHeight / 2;
        deleteIconRect.right = boundRight + deleteIconWidth / 2;
        deleteIconRect.bottom = boundTop + deleteIconHeight / 2;
        // The icon is skipped when its left edge would be at or left of 2 pixels.
        if (deleteIconRect.left > 2) {
            canvas.drawBitmap(deleteIcon, null, deleteIconRect, null);
        }
        scaleIconRect.left = boundRight - scaleIconWidth / 2;
        scaleIconRect.top = boundBottom - scaleIconHeight / 2;
        scaleIconRect.right = boundRight + scaleIconWidth / 2;
        scaleIconRect.bottom = boundBottom + scaleIconHeight / 2;
        if (scaleIconRect.left > 2) {
            canvas.drawBitmap(scaleIcon, null, scaleIconRect, null);
        }
    }

    /**
     * Returns 0 until the shape is finished, then touchRadius.
     */
    public int getTouchRadius() {
        if (finished)
            return touchRadius;
        else
            return 0;
    }

    /**
     * Offset is subtracted only on ACTION_UP: with offset (20, 30), down at (120, 130) and up at
     * (220, 230) leave start (100, 100) and end (200, 200).
     */
    @Override
    public void onTouch(float x, float y, MotionEvent mEvent) {
        if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
            endX = startX;
            endY = startY;
        } else if (mEvent.getAction() == MotionEvent.ACTION_MOVE) {
            endX = x;
            endY = y;
        } else if (mEvent.getAction() == MotionEvent.ACTION_UP) {
            startX -= offsetX;
            startY -= offsetY;
            endX = x - offsetX;
            endY = y - offsetY;
            finished = true;
        }
    }
}
