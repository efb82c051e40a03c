/*
 * Popup that lists albums. The BasePopup constructor calls initViews, which finds the list and
 * attaches the adapter, and then initListeners, which attaches the click forwarder. A selection
 * listener set later receives the chosen albums.
 */
package com.welvevia.kuaiqu.view;

import android.view.View;
import android.widget.ListView;

import com.dordenor.ptuqushuiyin.R;

import java.util.List;

import lib.image.tools.data.AlbumItem;

public class DirPopup extends BasePopup<AlbumItem> {
    OnDirSelectedListener listener;
    private ListView listView;

    public DirPopup(int width, int height, List<AlbumItem> items,
                    View contentView) {
        super(contentView, width, height, true, items);
        // Runs after the hooks and looks up the same list again. initViews already assigned it
        // during the superclass constructor.
        listView=contentView.findViewById(R.id.id_list_dir);
    }

    public interface OnDirSelectedListener {
        void onDirSelected(AlbumItem imageDirectory);
    }

    public void setDirSelectedListener(OnDirSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void parseArgs(Object... args) {

    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new DirItemClickListener(this));
    }

    @Override
    public void initViews() {
        // findViewById searches the stored content view, which the base constructor assigns before
        // it calls this hook.
        listView = (ListView) findViewById(R.id.id_list_dir);
        listView.setAdapter(new DirAdapter(this, context, items, R.layout.list_dir_item));
    }
}
