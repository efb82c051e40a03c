package com.dordenor.ptuqushuiyin;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.permission.ui.PermissionActivity;
import lib.image.tools.data.MediaStoreLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the grid screens: onCreate builds the views (initView) before it fills them
 * (initData). dataList holds what the grid shows: Files for the picture grids, found pictures
 * for ShowBaiduImageActivity.
 */
public abstract class BaseActivity<T> extends PermissionActivity {
    protected ArrayList<T> dataList = new ArrayList<T>();
    protected BaseAdapter adapter;
    protected GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData, so loading data can rely on gridView and adapter.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Hook for a tap on the camera tile at the position; nothing here.
     */
    public void onCaptureClick(int position) {
    }

    /**
     * Puts the camera tile, File("capture"), first in the list, unless it is there already.
     */
    void prepareFileList(List<File> files) {
        // A second call adds no second tile, since the first entry's path is the marker; the list
        // must be modifiable.
        if (files.isEmpty() || !"capture".equals(files.get(0).getPath())) {
            files.add(0, new File("capture"));
        }
    }

    /**
     * The pictures of one album folder, newest first, as the MediaStore lists them.
     */
    List<File> getFilesInDir(String dirPath) {
        List<File> files = new ArrayList<File>();
        // Only exact parent matches count, so subfolders are left out; every call reads all images
        // again.
        for (File file : MediaStoreLoader.getInstance(this).getAllImages()) {
            if (dirPath.equals(file.getParent())) {
                files.add(file);
            }
        }
        return files;
    }
}
