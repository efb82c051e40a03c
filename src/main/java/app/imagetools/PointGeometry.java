package app.imagetools;

import android.graphics.PointF;
import android.graphics.RectF;

public class PointGeometry {
    // Sums the angles at point5 between consecutive corners (law of cosines) and compares them with 2*PI.
    public static boolean isPointInQuad(PointF point, PointF point2, PointF point3, PointF point4, PointF point5) {
        // Squared distances from point5 to each corner; the square roots taken below give the side
        // lengths used in each angle.
        double pow = Math.pow((double) (point5.x - point.x), 2.0d) + Math.pow((double) (point5.y - point.y), 2.0d);
        double pow2 = Math.pow((double) (point5.x - point2.x), 2.0d) + Math.pow((double) (point5.y - point2.y), 2.0d);
        double pow3 = Math.pow((double) (point5.x - point3.x), 2.0d) + Math.pow((double) (point5.y - point3.y), 2.0d);
        double pow4 = Math.pow((double) (point5.x - point4.x), 2.0d) + Math.pow((double) (point5.y - point4.y), 2.0d);
        // Squared lengths of the quad edges point-point2, point2-point3, point3-point4 and
        // point4-point, in that corner order.
        double pow5 = Math.pow((double) (point2.x - point.x), 2.0d) + Math.pow((double) (point2.y - point.y), 2.0d);
        double pow6 = Math.pow((double) (point2.x - point3.x), 2.0d) + Math.pow((double) (point2.y - point3.y), 2.0d);
        double pow7 = Math.pow((double) (point4.x - point3.x), 2.0d) + Math.pow((double) (point4.y - point3.y), 2.0d);
        double pow8 = Math.pow((double) (point4.x - point.x), 2.0d) + Math.pow((double) (point4.y - point.y), 2.0d);
        // Each term is the angle at point5 between consecutive corners. Inside (or on an edge) they
        // add up to 2*PI, outside to less, so 2*PI less a margin for rounding is the bound.
        // If point5 equals a corner, a zero divisor yields NaN and the result is false.
        return 6.283185307179586d - 1.0E-6d < Math.acos(((pow + pow2) - pow5) / ((Math.pow(pow, 0.5d) * 2.0d) * Math.pow(pow2, 0.5d)))
                + Math.acos(((pow2 + pow3) - pow6) / ((Math.pow(pow2, 0.5d) * 2.0d) * Math.pow(pow3, 0.5d)))
                + Math.acos(((pow3 + pow4) - pow7) / ((Math.pow(pow3, 0.5d) * 2.0d) * Math.pow(pow4, 0.5d)))
                + Math.acos(((pow4 + pow) - pow8) / ((Math.pow(pow4, 0.5d) * 2.0d) * Math.pow(pow, 0.5d)));
    }

    public static boolean isPointInRect(RectF rectF, PointF pointF) {
        // Corners go top-left, bottom-left, bottom-right, top-right, so the angle walk follows the
        // rectangle's outline.
        return isPointInQuad(new PointF(rectF.left, rectF.top), new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom), new PointF(rectF.right, rectF.top), pointF);
    }
}
