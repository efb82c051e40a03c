/*
 * Paint subclass that implements Cloneable and exposes Object.clone publicly for shape paints.
 */
package com.welvevia.kuaiqu.view.shape;

import android.graphics.Paint;

/**
 * Use to paint the shape
 */
public class ShapePaint extends Paint implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
