/*
 * Shows a colour-filtered preview of the host's picture, then either makes it the host's bitmap or
 * throws it away. Each tap filters the untouched host.bitmap, so filters never stack, and only the
 * newest preview is kept. apply hands the preview to the host; handleBack recycles it. Both then
 * return the editor to its main page.
 */
package app.image.edit.core.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordenor.ptuqushuiyin.R;
import com.syvolin.imageedit.activity.MainEditImageActivity;

/**
 * Colour filters: black and white, or old photo (black and white toned brown). The tapped filter
 * is shown on a copy of the picture; apply commits it, handleBack drops it.
 */
public class FilterPanelFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only by create; every method reads the host's bitmap and image view through it.
     */
    private MainEditImageActivity host;
    private Bitmap preview;

    public static FilterPanelFragment create(MainEditImageActivity host) {
        FilterPanelFragment fragment = new FilterPanelFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_edit_filter, container, false);
        view.findViewById(R.id.filter_gray).setOnClickListener(this);
        view.findViewById(R.id.filter_old).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ColorMatrix matrix = new ColorMatrix();
        // Both filters begin with zero saturation. For old photo the grey is then scaled per
        // channel, so a grey of 200 becomes red 200, green 180, blue 140.
        matrix.setSaturation(0);
        if (v.getId() == R.id.filter_old) {
            ColorMatrix tone = new ColorMatrix();
            tone.setScale(1f, 0.9f, 0.7f, 1f);
            matrix.postConcat(tone);
        }
        // A new bitmap the size of the host's, so host.bitmap itself is never changed until apply.
        Bitmap result = Bitmap.createBitmap(host.bitmap.getWidth(), host.bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(host.bitmap, 0, 0, paint);

        if (preview != null) {
            // Only the newest preview is kept, so the one it replaces is freed here.
            preview.recycle();
        }
        preview = result;
        host.imageView.setImageBitmap(preview);
    }

    public void apply() {
        if (preview != null) {
            host.setBitmap(preview);
            // The host now owns the bitmap; clearing the field stops a later handleBack from
            // recycling it.
            preview = null;
        }
        MainPanelFragment.backToMain(host);
    }

    public void handleBack() {
        // backToMain first puts host.bitmap back on the view, so the preview is no longer shown
        // when it is recycled below.
        MainPanelFragment.backToMain(host);
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
    }
}
