/*
 * Freehand stroke recorded as a Path, one segment per move event, drawn with the shape paint; its
 * points are shifted by the offset when the gesture ends.
 */
package com.welvevia.kuaiqu.view.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Hand written shape, drawn as a path of line segments
 */
public class PathShape extends FinishableShape {
    private Path path = new Path();

    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(getPath(), paint);
    }

    public void setPath(Path p) {
        path = p;
    }

    /**
     * Returns the stored Path object itself, not a copy.
     */
    public Path getPath() {
        return path;

    }

    @Override
    public void onTouch(float x, float y, MotionEvent mEvent) {
        if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A fresh Path per gesture, so a new touch never extends the previous stroke.
            path = new Path();
            startX = x;
            startY = y;
            endX = startX;
            endY = startY;
            path.moveTo(startX, startY);
        } else if (mEvent.getAction() == MotionEvent.ACTION_MOVE) {
            endX = x;
            endY = y;
            path.lineTo(x, y);
        } else if (mEvent.getAction() == MotionEvent.ACTION_UP) {
            // The whole path is translated by minus the offset, while startX to endY stay
            // unshifted.
            Matrix mMatrix = new Matrix();
            mMatrix.postTranslate(-offsetX, -offsetY);
            Path np = new Path();
            path.transform(mMatrix, np);
            path = np;
            finished = true;
        }
    }
}
