/*
 * Base picker screen over a File list. initData fills dataList with every image and albums with
 * the album list from MediaStoreLoader. initView shows dataList in a grid through an
 * ImageGridAdapter that reports selection changes back to this activity. Its camera, click and
 * selection-count hooks are empty here, and SelectOriginalPictruesActivity overrides them.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import lib.image.tools.data.AlbumItem;
import lib.image.tools.data.MediaStoreLoader;
import lib.image.tools.ui.adapter.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;

public class ImageGridBaseActivity extends BaseActivity<File> implements ImageGridAdapter.SelectionListener, View.OnClickListener {
    /**
     * SelectOriginalPictruesActivity inserts its all-pictures entry at index 0 of this list.
     */
    protected ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();
    protected RelativeLayout originalLayout;

    @Override
    protected void initData() {
        dataList.addAll(MediaStoreLoader.getInstance(this).getAllImages());
        albums.addAll(MediaStoreLoader.getInstance(this).getAlbumList());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_common_main);
        gridView = (GridView) findViewById(R.id.common_gridview);
        adapter = new ImageGridAdapter(getApplicationContext(), dataList, R.layout.common_grid_view);
        ((ImageGridAdapter) adapter).setSelectionListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void openCamera() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSelectedCountChanged(int count) {
    }
}
