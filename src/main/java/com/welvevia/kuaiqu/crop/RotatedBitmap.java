/*
 * Pairs a bitmap with a rotation in degrees and reports the size and transform the bitmap has once
 * it is rotated. The constructor reduces the rotation modulo 360, but setRotation stores the value
 * exactly as given.
 */
package com.welvevia.kuaiqu.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setRotation(int rotation){
        this.rotation = rotation;
    }

    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }
    
    public int getRotatedWidth() {
        if (bitmap == null) {
            return 0;
        }
        if (isSideways()) {
            return bitmap.getHeight();
        } else {
            return bitmap.getWidth();
        }
    }

    public int getRotatedHeight() {
        if (bitmap == null) {
            return 0;
        }
        if (isSideways()) {
            return bitmap.getWidth();
        } else {
            return bitmap.getHeight();
        }
    }

    /**
     * Integer division picks the quarter turn: 90 gives 1 and 270 gives 3, so width and height
     * swap; 180 gives 2 and keeps them.
     */
    public boolean isSideways() {
        return (rotation / 90) % 2 != 0;
    }

    /**
     * Moves the bitmap centre to the origin, rotates about it, then shifts it to the centre of the
     * rotated bounds. For example, a 200x100 bitmap at 90 degrees has its centre (100,50) moved to
     * the origin, and it ends at (50,100).
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate( -(bitmap.getWidth()/2), -(bitmap.getHeight()/2) );
            matrix.postRotate(rotation);
            matrix.postTranslate( getRotatedWidth()/2, getRotatedHeight()/2);
        }
        return matrix;
    }

    public int getRotation() {
        return rotation;
    }

    public void recycle() {
        if (bitmap != null) {
            // Nulling the field after recycling makes later size queries return 0 and leaves an
            // identity matrix.
            bitmap.recycle();
            bitmap = null;
        }
    }
}
