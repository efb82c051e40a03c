/*
 * In mosaic mode a finger drawn over the host's image view paints a pixelated copy of the picture
 * onto a preview bitmap. The first touch builds that preview and its brush. Each touch maps the
 * point from view to picture pixels, extends one shared path and redraws the whole path. apply
 * hands the preview to the host and handleBack recycles it; both reset the path and go back to the
 * main page.
 */
package app.image.edit.core.panel;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dordenor.ptuqushuiyin.R;
import com.syvolin.imageedit.activity.MainEditImageActivity;

/**
 * In MODE_MOSAIC a finger painted over the picture pixelates the painted area in a preview;
 * apply commits it, handleBack drops it.
 */
public class MosaicPanelFragment extends Fragment implements View.OnTouchListener {

    private MainEditImageActivity host;
    private Bitmap preview;
    /**
     * Draws onto preview; it is created together with preview in startPreview.
     */
    private Canvas canvas;
    // Paints the pixelated copy of the picture along the finger's path.
    private Paint brush;
    /**
     * Holds every stroke since the panel was entered. It is only reset by apply or handleBack.
     */
    private final Path path = new Path();

    public static MosaicPanelFragment create(MainEditImageActivity host) {
        MosaicPanelFragment fragment = new MosaicPanelFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener stays on the shared image view, so onTouch checks the mode on every event.
        host.imageView.setOnTouchListener(this);
        return inflater.inflate(R.layout.panel_edit_mosaic, container, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MODE_MOSAIC of the host.
        if (host.currentMode != 5) {
            // Returning false outside mosaic mode leaves the touch to other handlers.
            return false;
        }
        if (preview == null) {
            // Built lazily on the first touch, so entering the panel without painting costs no
            // memory.
            startPreview();
        }
        // From view to picture pixels.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        // The canvas is the size of the picture and not of the view, so the inverse of the view's
        // image matrix turns touch points into picture pixels.
        host.imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A finger going down starts a new subpath, so separate strokes are not joined.
            path.moveTo(point[0], point[1]);
        }
        path.lineTo(point[0], point[1]);
        // The whole path is drawn again each time; drawing the earlier part again leaves it
        // unchanged, because the brush gives the same pixels at the same places.
        canvas.drawPath(path, brush);
        host.imageView.invalidate();
        return true;
    }

    private void startPreview() {
        Bitmap source = host.bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        // Blocks of a 32nd of the width: the picture shrunk, then blown back up unsmoothed.
        int block = Math.max(2, width / 32);
        // For a picture 1000 wide, block is 31, so the copy is 32 pixels wide. Scaled back up with
        // filtering off, each of its pixels becomes a hard-edged block.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / block),
                Math.max(1, height / block), true);
        Bitmap blocks = Bitmap.createScaledBitmap(small, width, height, false);

        brush = new Paint();
        // The shader is the picture's size, so each pixel the brush covers takes the pixelated
        // colour from the same spot.
        brush.setShader(new BitmapShader(blocks, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brush.setStyle(Paint.Style.STROKE);
        // An eighth of the picture's width: 125 pixels for a picture 1000 wide.
        brush.setStrokeWidth(width / 8f);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);

        // A mutable copy, so painting never touches host.bitmap.
        preview = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(preview);
        host.imageView.setImageBitmap(preview);
    }

    public void apply() {
        if (preview != null) {
            host.setBitmap(preview);
            preview = null;
        }
        // The next visit starts with no old strokes.
        path.reset();
        MainPanelFragment.backToMain(host);
    }

    public void handleBack() {
        MainPanelFragment.backToMain(host);
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
        path.reset();
    }
}
