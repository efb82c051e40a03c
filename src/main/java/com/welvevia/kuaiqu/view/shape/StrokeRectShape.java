/*
 * Filled rectangle from IconRectShape with a translucent white border drawn over it; creation,
 * dragging and bounds are inherited unchanged.
 */
package com.welvevia.kuaiqu.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;

public class StrokeRectShape extends IconRectShape {

	public StrokeRectShape(Context context) {
		super(context);
	}

	@Override
	public void onDrag(float dx, float dy, MotionEvent event) {
		super.onDrag(dx, dy, event);
	}

	@Override
	public void draw(Canvas canvas) {
		// super.draw sets the bounds and draws the fill and the icons; the border is painted over
		// them.
		super.draw(canvas);
        bgPaint = PaintFactory.createPaint();
        // Border width is 3 dp converted to pixels for the display, for example 6 pixels at
        // density 2.
        float bondWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,context.getResources().getDisplayMetrics());
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        borderPaint.setStrokeWidth(bondWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the edges, so half of its width lies outside the filled area.
		canvas.drawRect(boundLeft, boundTop, boundRight, boundBottom, borderPaint);
	}

	@Override
	public void onTouch(float x, float y, MotionEvent mEvent) {
		super.onTouch(x, y, mEvent);
	}
}
