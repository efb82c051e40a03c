package com.welvevia.kuaiqu.view.shape;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The base class of all shapes
 */
public abstract class BaseShape implements Cloneable {
    /**
     * The x,y values of the start point and the end point of the shape
     */
    public float startX, startY, endX, endY;
    /**
     * the paint which use to draw the shape
     */
    public ShapePaint paint = new ShapePaint();
    /**
     * the offset subtracted from the coordinates when a shape is finished
     */
    public float offsetX = 0;
    /**
     * Subtracted from every coordinate on ACTION_UP, moving a finished shape from touch space into
     * the space it is kept in.
     */
    public float offsetY = 0;

    /**
     * Position in the drawing order, initially -1
     */
    public int orderIndex = -1;

    /**
     * Handles dragging the shape
     *
     * @param dx     the x coordinate
     * @param dy     the y coordinate
     * @param event motion event
     */
    abstract public void onDrag(float dx, float dy, MotionEvent event);

    /**
     * Draw the shape on canvas
     *
     * @param canvas the canvas use to draw the shape
     */
    abstract public void draw(Canvas canvas);

    /**
     * Touch event on image
     *
     * @param x     the event of the x coordinate
     * @param y     the event of the y coordinate
     * @param event motion event
     */
    abstract public void onTouch(float x, float y, MotionEvent event);

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy: the paint object is shared with the clone unless it is cloned
        // separately.
        return super.clone();
    }
}
