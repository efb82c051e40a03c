// Stand-in for ShapeLoading's LoadingView (com.mingle.widget; not served by any registry). Plain: an empty
// FrameLayout that the callers show and hide.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        // This stub shows nothing; the library animates a bouncing shape.
        super(context, attrs);
    }
}
