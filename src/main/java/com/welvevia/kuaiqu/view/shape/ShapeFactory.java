/*
 * Maps a numeric tool type to a new shape with its paint style set, then applies the pen colour,
 * size and alpha read from SettingsPrefs.
 */
package com.welvevia.kuaiqu.view.shape;

import android.content.Context;
import android.graphics.Paint;

import app.imagetools.SettingsPrefs;

/**
 * Create shape factory
 */
public class ShapeFactory {

    /**
     * Types 0 to 8 are known; types 4, 6, 7 and 8 fill and the rest stroke. The rectangle types
     * need the Context to load their icon bitmaps.
     */
    public static BaseShape createShape(Context context, int type) {
        BaseShape newShape;
        switch (type) {
            case 0: // path
                newShape = new PathShape();
                newShape.paint.setStyle(Paint.Style.STROKE);
                break;
            case 1: // line
                newShape = new LineShape();
                newShape.paint.setStyle(Paint.Style.STROKE);
                break;
            case 2: // arrow
                newShape = new ArrowShape();
                newShape.paint.setStyle(Paint.Style.STROKE);
                break;
            case 3: // oval
                newShape = new OvalShape();
                newShape.paint.setStyle(Paint.Style.STROKE);
                break;
            case 4: // filled oval
                newShape = new OvalShape();
                newShape.paint.setStyle(Paint.Style.FILL);
                break;
            case 5: // rectangle
                newShape = new IconRectShape(context);
                newShape.paint.setStyle(Paint.Style.STROKE);
                break;
            case 6: // filled rectangle
                newShape = new IconRectShape(context);
                newShape.paint.setStyle(Paint.Style.FILL);
                break;
            case 7: // filled rectangle with border
                newShape = new StrokeRectShape(context);
                newShape.paint.setStyle(Paint.Style.FILL);
                break;
            case 8: // clearing rectangle
                newShape = new ClearRectShape(context);
                newShape.paint.setStyle(Paint.Style.FILL);
                break;
            // Any other type returns a PathShape at once, skipping applyPaint, so its paint keeps
            // the ShapePaint defaults.
            default:
                return new PathShape();
        }
        //set the paint
        applyPaint(newShape, SettingsPrefs.getColor(context), SettingsPrefs.getPenSize(context), SettingsPrefs.getAlpha(context));
        return newShape;
    }

    /**
     * Set the paint of the shape
     *
     * @param n  the shape
     * @param color the color
     * @param bWidth the stroke width
     * @param alpha the transparence
     */
    private static void applyPaint(BaseShape n, int color, int bWidth, int alpha) {
        n.paint.setAntiAlias(true);
        n.paint.setColor(color);
        // setAlpha must follow setColor, because setColor also replaces the alpha with the
        // colour's own.
        n.paint.setAlpha(alpha);
        // Width in pixels as given; for ArrowShape a width above 10 also enlarges the arrow head.
        n.paint.setStrokeWidth(bWidth);
        n.paint.setStrokeJoin(Paint.Join.ROUND);
        // Round caps and joins round off line ends and path corners.
        n.paint.setStrokeCap(Paint.Cap.ROUND);
    }
}
