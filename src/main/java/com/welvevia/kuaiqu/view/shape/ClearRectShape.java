/*
 * Rectangle that washes the whole canvas with translucent white, then erases its own area to
 * transparent and frames it with a light border. Gesture handling and bounds come entirely from
 * IconRectShape, and draw relies on super.draw to set boundLeft to boundBottom first.
 */
package com.welvevia.kuaiqu.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.MotionEvent;

public class ClearRectShape extends IconRectShape {

    public ClearRectShape(Context context) {
        super(context);
    }

    @Override
    public void onDrag(float dx, float dy, MotionEvent event) {
        super.onDrag(dx, dy, event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Covers the entire canvas, including the rectangle and icons super.draw just drew, before
        // the hole is cut.
        canvas.drawColor(Color.parseColor("#88ffffff"));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0, 255, 255, 255));
        // CLEAR writes transparent pixels; these settings stay on the shape's paint, so later
        // calls of super.draw also use them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(boundLeft, boundTop, boundRight, boundBottom, paint);
        bgPaint = PaintFactory.createPaint();
        float bondWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        borderPaint.setStrokeWidth(bondWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(boundLeft, boundTop, boundRight, boundBottom, borderPaint);
    }

    @Override
    public void onTouch(float x, float y, MotionEvent mEvent) {
        super.onTouch(x, y, mEvent);
    }
}
