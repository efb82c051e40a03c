// Stand-in for PuzzleView (com.xiaopo.flying.puzzle; not served by any registry): a plain View; it draws no pieces
// and so has no selection handles to clear.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PuzzleView extends View {

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // nothing is selected, so nothing to drop
    public void clearHandling() {
    }
}
