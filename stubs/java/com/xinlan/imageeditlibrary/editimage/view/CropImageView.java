// Stand-in for the xinlan ImageEditor library's CropImageView
// (com.xinlan.imageeditlibrary; not served by any registry), the crop frame.
// Plain: the editor screen only finds it in its layout.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
