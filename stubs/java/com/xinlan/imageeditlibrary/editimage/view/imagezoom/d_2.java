// Stand-in for the xinlan ImageEditor library's ImageViewTouchBase (com.xinlan.imageeditlibrary, written as d_2; not
// served by any registry): an ImageView whose display type maps onto a scale type.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class d_2 extends ImageView {

    // DisplayType
    public enum a_2 {
        FIT_TO_SCREEN
    }

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(a_2 type) {
        if (type == a_2.FIT_TO_SCREEN) {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
