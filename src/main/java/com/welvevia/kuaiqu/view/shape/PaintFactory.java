/*
 * Each call gives a new anti-aliased Paint, so callers share no settings.
 */
package com.welvevia.kuaiqu.view.shape;
import android.graphics.Paint;
public class PaintFactory { public static Paint createPaint() { return new Paint(Paint.ANTI_ALIAS_FLAG); } }
