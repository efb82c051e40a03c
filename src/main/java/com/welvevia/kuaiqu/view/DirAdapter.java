/*
 * List adapter for the album picker. It fills each row with the album name, its first image and
 * its count followed by 张. Rows whose item is null or has a null first-image path are left
 * untouched.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;

import com.dordenor.ptuqushuiyin.R;

import java.io.File;
import java.util.List;

import app.imagetools.common.adapter.base.CommonAdapter;
import lib.image.tools.data.AlbumItem;

class DirAdapter extends CommonAdapter<AlbumItem> {
    final DirPopup popup;

    DirAdapter(DirPopup dirPopup, Context context,
               List<AlbumItem> items, int layoutId) {
        super(context, items, layoutId);
        this.popup=dirPopup;
    }

    @Override
    public void convert(ViewHolder holder,
                     AlbumItem item, int position) {
        // If this check fails, a recycled row keeps the contents it showed for an earlier item.
        if ((item != null)
                && ((item == null) || (item.getFirstImagePath() != null))) {
            holder.setText(R.id.id_dir_item_name,
                    item.getName());
            // An empty path stops after the name, so the image and the count are not updated for
            // that row.
            if (item == null
                    || (item != null && item.getFirstImagePath() != null && item
                    .getFirstImagePath().equals(""))) {
                return;
            }
            File file = new File(item.getFirstImagePath());
            // File.length() is 0 for a missing or empty file, so only paths of existing, non-empty
            // files reach the image loader.
            if (file.length() > 0) {
                holder.setImageUrl(R.id.id_dir_item_image,
                        item.getFirstImagePath());
            }

            holder.setText(R.id.id_dir_item_count,
                    item.getCount() + "张");
        }
    }

}
