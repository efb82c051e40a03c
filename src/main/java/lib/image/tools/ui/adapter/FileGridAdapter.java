package lib.image.tools.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dordenor.ptuqushuiyin.R;
import com.welvevia.kuaiqu.view.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * The picture grid with the camera: the placeholder File("capture") is drawn as the camera tile,
 * which opens the camera; every other file is a picture as in ImageGridAdapter.
 */
public class FileGridAdapter extends ImageGridAdapter {

    public FileGridAdapter(Context context, List<File> files, int layoutId) {
        super(context, files, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, File item, int position) {
        // Matches only the bare path "capture". A real file named capture inside a folder has a
        // longer path and is drawn as a picture.
        if (!"capture".equals(item.getPath())) {
            super.convert(holder, item, position);
            return;
        }
        ImageView image = holder.getView(R.id.id_item_image);
        // a recycled picture cell must not get its late thumbnail
        image.setTag(null);
        image.setImageResource(android.R.drawable.ic_menu_camera);
        // The camera tile has no check mark. If the cell is reused for a picture, super.convert
        // shows the mark again.
        holder.getView(R.id.id_item_select).setVisibility(View.GONE);
        // Replaces the selection click a reused picture cell carried, so tapping the camera tile
        // never selects anything.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionListener.openCamera();
            }
        });
    }
}
