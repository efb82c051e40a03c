package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture view that zooms with two fingers. Its base matrix fits the picture into the view, centred; it is set
 * once, at the first pre-draw (PreDrawListener), when the view's size is known.
 */
public class MatrixImageView extends ImageView {
    // the matrix and finger distance when the second finger went down
    private final Matrix startMatrix = new Matrix();
    private float startDistance;
    private float midX, midY;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    void initMatrix() {
        Drawable drawable = getDrawable();
        // a picture that did not load leaves nothing to fit
        if (drawable == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Fit: view 1080x1920 and picture 2000x1000 give min(0.54, 1.92) = 0.54, a 1080x540
        // picture moved down (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third does not restart it.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startMatrix.set(getImageMatrix());
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    // the pager must not take a pinch for a page swipe
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // startDistance 0 means no pinch: after a finger lifts, or with two fingers on one
                // spot, which would divide by zero.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Against the start matrix, not the last frame: fingers going from 200 to 300
                    // px apart give 1.5 times the start.
                    float scale = distance(event) / startDistance;
                    Matrix matrix = new Matrix(startMatrix);
                    // Around the first midpoint; it does not follow the fingers.
                    matrix.postScale(scale, scale, midX, midY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the pinch; a new one starts from the current matrix.
                startDistance = 0;
                break;
        }
        // Taking every event, ACTION_DOWN included, keeps the later ones coming here.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
