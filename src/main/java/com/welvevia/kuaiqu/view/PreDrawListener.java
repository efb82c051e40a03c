/*
 * One-shot pre-draw hook. It initializes the image view's matrix once layout sizes are known, then
 * unregisters itself so later frames skip it.
 */
package com.welvevia.kuaiqu.view;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MatrixImageView view;

    PreDrawListener(MatrixImageView matrixImageView) {
        this.view=matrixImageView;
    }

    @Override
    public boolean onPreDraw() {
        this.view.initMatrix();
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the current frame draw.
        return true;
    }
}
