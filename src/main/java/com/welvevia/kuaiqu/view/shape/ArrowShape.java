package com.welvevia.kuaiqu.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Arrow shape
 */
public class ArrowShape extends FinishableShape {

    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {

    }

    @Override
    public void draw(Canvas canvas) {
        // Skipped only when both points coincide, as after a single tap.
        if (startX != endX || startY != endY) {
            drawArrow(canvas, paint, startX, startY, endX, endY);
        }
    }

    /**
     * Draw an arrow on canvas
     *
     * @param canvas    use to draw the arrow
     * @param paint     the paint used for the line and the arrow head
     * @param fromX     the X value of start point
     * @param fromY     the Y value of start point
     * @param toX       the X value of end point
     * @param toY       the Y value of end point
     */
    public void drawArrow(Canvas canvas, Paint paint, float fromX, float fromY, float toX, float toY) {
        double arrowHeight = 20.0;
        double arrowHalfWidth = 10.0;
        double[] arrXY_1, arrXY_2;
        // Widths up to 10 keep a 20 by 10 head; above that the head scales, e.g. width 16 gives
        // height 32 and half width 24.
        if (paint.getStrokeWidth() > 10) {
            arrowHeight = paint.getStrokeWidth() * 2;
            arrowHalfWidth = paint.getStrokeWidth() * 1.5;
        }
        // Half-angle of the head; with the defaults atan(10/20) is about 0.46 rad.
        double awrad = Math.atan(arrowHalfWidth / arrowHeight); //arrow angle
        // Length of each head side; about 22.36 with the defaults.
        double arraow_len = Math.sqrt(arrowHalfWidth * arrowHalfWidth + arrowHeight * arrowHeight); //arrow length
        // calculate the left point
        arrXY_1 = rotateVector(toX - fromX, toY - fromY, awrad, true, arraow_len);
        // calculate the right point
        arrXY_2 = rotateVector(toX - fromX, toY - fromY, -awrad, true, arraow_len);
        // The rotated vectors point along the shaft, so subtracting them from the tip puts the
        // head points behind it.
        double x_3 = toX - arrXY_1[0]; // left arrow point X
        double y_3 = toY - arrXY_1[1]; // left arrow point Y
        double x_4 = toX - arrXY_2[0]; // right arrow point X
        double y_4 = toY - arrXY_2[1]; // right arrow point Y

        // Head points are truncated toward zero to whole pixels, while the shaft keeps float
        // coordinates.
        int x3 = (int) x_3;
        int y3 = (int) y_3;
        int x4 = (int) x_4;
        int y4 = (int) y_4;
        // draw line
        canvas.drawLine(fromX, fromY, toX, toY, paint);
        Path triangle = new Path();
        triangle.moveTo(toX, toY);
        triangle.lineTo(x3, y3);
        // Each side starts again at the tip, so the head is two open strokes and not a closed
        // triangle.
        triangle.moveTo(toX, toY);
        triangle.lineTo(x4, y4);
        canvas.drawPath(triangle, paint);
    }

    /**
     * Vector rotate. If isChLen is false, {0, 0} is returned.
     *
     * @param pX     the X value of the vector
     * @param pY     the Y value of the vector
     * @param angle  the angle to rotate
     * @param isChLen   if the rotated vector is scaled to newLen
     * @param newLen the length of the vector
     * @return       the temp array of the point, -- []{Px, Py}
     */
    public double[] rotateVector(float pX, float pY, double angle, boolean isChLen, double newLen) {
        double[] result = new double[2];
        double tmpX = Math.cos(angle) * pX - Math.sin(angle) * pY;
        double tmpY = pX * Math.sin(angle) + pY * Math.cos(angle);
        if (isChLen) {
            // A zero-length input vector makes d zero and the result NaN; draw avoids this by
            // skipping equal points.
            double d = Math.sqrt(tmpX * tmpX + tmpY * tmpY);
            result[0] = tmpX / d * newLen;
            result[1] = tmpY / d * newLen;
        }
        return result;
    }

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
            // On release the start point is shifted by the offset too, so both ends share the same
            // coordinate space.
            startX -= offsetX;
            startY -= offsetY;
            endX = x - offsetX;
            endY = y - offsetY;
            finished = true;
        }
    }
}
