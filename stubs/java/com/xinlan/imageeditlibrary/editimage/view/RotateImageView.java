// Stand-in for the xinlan ImageEditor library's RotateImageView
// (com.xinlan.imageeditlibrary; not served by any registry), the rotate preview.
// Plain: the editor screen only finds it in its layout.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
