/*
 * Rotates or crops a preview of the host's picture, with each tap working on the result of the one
 * before. applyTool hands the preview to the host; handleBack recycles it. Both then go back to
 * the editor's main page.
 */
package app.image.edit.core.panel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordenor.ptuqushuiyin.R;
import com.syvolin.imageedit.activity.MainEditImageActivity;

/**
 * Rotates the picture a quarter turn clockwise per tap, or crops it to its centred square. The
 * steps add up in a preview; applyTool commits it, handleBack drops it.
 */
public class ToolPanelFragment extends Fragment implements View.OnClickListener {

    private MainEditImageActivity host;
    private Bitmap preview;

    public static ToolPanelFragment create(MainEditImageActivity host) {
        ToolPanelFragment fragment = new ToolPanelFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_edit_tool, container, false);
        view.findViewById(R.id.tool_rotate).setOnClickListener(this);
        view.findViewById(R.id.tool_crop).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Works on the preview when there is one, so two rotations give a half turn.
        Bitmap source = preview != null ? preview : host.bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result;
        if (v.getId() == R.id.tool_rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Rotating by 90 swaps the sides: 800x600 becomes 600x800.
            result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        } else {
            int side = Math.min(width, height);
            // The largest centred square: from 800x600 it takes the 600x600 that starts at x 100,
            // y 0.
            result = Bitmap.createBitmap(source, (width - side) / 2, (height - side) / 2, side, side);
        }
        // createBitmap hands back the source itself when nothing changes (a square cropped).
        if (result != source) {
            if (preview != null) {
                // The older preview is freed. This is skipped when result is source, so neither
                // the picture on screen nor host.bitmap is recycled.
                preview.recycle();
            }
            preview = result;
            host.imageView.setImageBitmap(preview);
        }
    }

    public void applyTool() {
        if (preview != null) {
            host.setBitmap(preview);
            // The host now owns the bitmap, so handleBack must not recycle it later.
            preview = null;
        }
        MainPanelFragment.backToMain(host);
    }

    public void handleBack() {
        // The view is switched back to host.bitmap before the preview is recycled.
        MainPanelFragment.backToMain(host);
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
    }
}
