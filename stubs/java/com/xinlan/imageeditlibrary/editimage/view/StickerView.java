// Stand-in for the xinlan ImageEditor library's StickerView
// (com.xinlan.imageeditlibrary; not served by any registry), the sticker layer.
// Plain: the editor screen only finds it in its layout.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StickerView extends View {

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
