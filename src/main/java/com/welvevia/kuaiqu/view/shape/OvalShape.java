/*
 * Oval inscribed in the box spanned by the gesture's start and end points, stroked or filled
 * according to the paint style set when it was created; dragging does nothing.
 */
package com.welvevia.kuaiqu.view.shape;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Oval shape
 */
public class OvalShape extends FinishableShape {

    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {

    }

    @Override
    public void draw(Canvas canvas) {
        // Corners are sorted so any drag direction works: start (200, 50) and end (100, 150) give
        // the box (100, 50, 200, 150).
        float left = Math.min(startX, endX);
        float top = Math.min(startY, endY);
        float right = Math.max(startX, endX);
        float bottom = Math.max(startY, endY);
        RectF oval = new RectF(left, top, right, bottom);
        canvas.drawOval(oval, paint);
    }

    /**
     * Same gesture rules as the line: the offset is applied only on release.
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
