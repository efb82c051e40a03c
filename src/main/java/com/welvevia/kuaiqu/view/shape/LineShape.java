/*
 * Straight line from the touch-down point to the latest touch point, drawn with the shape paint;
 * dragging does nothing.
 */
package com.welvevia.kuaiqu.view.shape;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * line shape
 */
public class LineShape extends FinishableShape {

    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Coordinates stay raw while moving; on ACTION_UP both points are shifted by the offset and
     * the shape is marked finished.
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
