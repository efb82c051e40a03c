package app.imagetools;

import android.graphics.PointF;
import android.graphics.RectF;

public class PointGeometry {
    // Sums the angles at point between consecutive corners (law of cosines) and compares them with 2*PI.
    public static boolean isPointInQuad(PointF corner1, PointF corner2, PointF corner3, PointF corner4, PointF point) {
        // Squared distances from point to each corner; the square roots taken below give the side
        // lengths used in each angle.
        double distSq1 = Math.pow(point.x - corner1.x, 2.0d) + Math.pow(point.y - corner1.y, 2.0d);
        double distSq2 = Math.pow(point.x - corner2.x, 2.0d) + Math.pow(point.y - corner2.y, 2.0d);
        double distSq3 = Math.pow(point.x - corner3.x, 2.0d) + Math.pow(point.y - corner3.y, 2.0d);
        double distSq4 = Math.pow(point.x - corner4.x, 2.0d) + Math.pow(point.y - corner4.y, 2.0d);
        // Squared lengths of the quad edges corner1-corner2, corner2-corner3, corner3-corner4 and
        // corner4-corner1, in that corner order.
        double edgeSq1 = Math.pow(corner2.x - corner1.x, 2.0d) + Math.pow(corner2.y - corner1.y, 2.0d);
        double edgeSq2 = Math.pow(corner2.x - corner3.x, 2.0d) + Math.pow(corner2.y - corner3.y, 2.0d);
        double edgeSq3 = Math.pow(corner4.x - corner3.x, 2.0d) + Math.pow(corner4.y - corner3.y, 2.0d);
        double edgeSq4 = Math.pow(corner4.x - corner1.x, 2.0d) + Math.pow(corner4.y - corner1.y, 2.0d);
        // Each term is the angle at point between consecutive corners. Inside (or on an edge) they
        // add up to 2*PI, outside to less, so 2*PI less a margin for rounding is the bound.
        // If point equals a corner, a zero divisor yields NaN and the result is false.
        return Math.PI * 2 - 1.0E-6d < Math.acos(((distSq1 + distSq2) - edgeSq1) / ((Math.pow(distSq1, 0.5d) * 2.0d) * Math.pow(distSq2, 0.5d)))
                + Math.acos(((distSq2 + distSq3) - edgeSq2) / ((Math.pow(distSq2, 0.5d) * 2.0d) * Math.pow(distSq3, 0.5d)))
                + Math.acos(((distSq3 + distSq4) - edgeSq3) / ((Math.pow(distSq3, 0.5d) * 2.0d) * Math.pow(distSq4, 0.5d)))
                + Math.acos(((distSq4 + distSq1) - edgeSq4) / ((Math.pow(distSq4, 0.5d) * 2.0d) * Math.pow(distSq1, 0.5d)));
    }

    public static boolean isPointInRect(RectF rect, PointF point) {
        // Corners go top-left, bottom-left, bottom-right, top-right, so the angle walk follows the
        // rectangle's outline.
        return isPointInQuad(new PointF(rect.left, rect.top), new PointF(rect.left, rect.bottom), new PointF(rect.right, rect.bottom), new PointF(rect.right, rect.top), point);
    }
}
