// Stand-in for the xinlan ImageEditor library's ImageViewTouch (com.xinlan.imageeditlibrary; not served by any
// registry): shows the bitmap it is given, fitted as its display type says; no pinch zoom.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class ImageViewTouch extends ImageViewTouchBase {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
