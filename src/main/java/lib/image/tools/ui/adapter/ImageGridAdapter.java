/*
 * The selection is kept as absolute path strings in one list, which setSelectedImages replaces and
 * getSelectedImages returns. convert draws each checkbox from that list. A tap toggles that cell's
 * path, redraws only its checkbox, then reports the new size.
 */
package lib.image.tools.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dordenor.ptuqushuiyin.R;
import com.welvevia.kuaiqu.view.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.imagetools.common.adapter.base.CommonAdapter;

/**
 * Grid of picture thumbnails with a check mark. Tapping a picture adds its absolute path to the
 * selected list, or takes it out again, and reports the new count to the listener.
 */
public class ImageGridAdapter extends CommonAdapter<File> {

    public interface SelectionListener {
        void openCamera();

        void onSelectedCountChanged(int count);
    }

    protected SelectionListener selectionListener;
    /**
     * Paths are kept in tap order; contains and remove search the list one entry at a time.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();

    public ImageGridAdapter(Context context, List<File> files, int layoutId) {
        super(context, files, layoutId);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The given list is used as is, not copied, so later taps change the caller's list as well.
     */
    public void setSelectedImages(ArrayList<String> images) {
        this.selectedImages = images;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    @Override
    public void convert(ViewHolder holder, File item, int position) {
        final String path = item.getAbsolutePath();
        final ImageView image = holder.getView(R.id.id_item_image);
        final ImageView select = holder.getView(R.id.id_item_select);
        // Cleared first so that a recycled cell does not show its old picture while the new one
        // loads.
        image.setImageDrawable(null);
        holder.setImageUrl(R.id.id_item_image, path);
        select.setVisibility(View.VISIBLE);
        // Set on every bind because the cell may last have shown another file.
        select.setImageResource(selectedImages.contains(path) ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        // The listener captures this cell's path and checkbox and is replaced on each bind.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImages.contains(path)) {
                    selectedImages.remove(path);
                    select.setImageResource(android.R.drawable.checkbox_off_background);
                } else {
                    selectedImages.add(path);
                    select.setImageResource(android.R.drawable.checkbox_on_background);
                }
                // selectionListener must be set before the first tap.
                selectionListener.onSelectedCountChanged(selectedImages.size());
            }
        });
    }
}
