// Stand-in for PuzzleView (com.xiaopo.flying.puzzle, the class the code writes as k; not served by any registry):
// a plain View; it draws no pieces and so has no selection handles to clear.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class k extends View {

    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // clearHandling: nothing is selected, so nothing to drop
    public void a() {
    }
}
