/*
 * Shows a grid of SimilarImage items passed in the intent's DATA bundle under all_find, with item
 * taps handled by BaiduImageItemClickListener. The package-level showPreview lets other classes
 * open the private multi-image preview, which marks its bundle with From showBaidu and waits for a
 * result under reviewRequestCode.
 */
package com.dordenor.ptuqushuiyin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import app.model.SimilarImage;
import lib.image.tools.ui.adapter.BaiduImageAdapter;

import java.util.ArrayList;

public class ShowBaiduImageActivity extends BaseActivity<SimilarImage> {
    private Button backButton;
    private Button downloadButton;
    public static int reviewRequestCode = 1;

    /**
     * Static and package-private, so other classes in the package can reach the private
     * openMultiPreview through an activity reference.
     */
    static void showPreview(ShowBaiduImageActivity activity, ArrayList<String> list) {
        activity.openMultiPreview(list);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the DATA bundle, no adapter or item listener is set and the grid stays empty;
        // gridView must already exist from initView.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("DATA");
            if (bundle != null) {
                dataList.addAll(bundle.getParcelableArrayList("all_find"));
                adapter = new BaiduImageAdapter(this, dataList, R.layout.baiduimage_grid_view);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new BaiduImageItemClickListener(this));
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_common_main);
        gridView = (GridView) findViewById(R.id.common_gridview);
        backButton = (Button) findViewById(R.id.back_showbaiduimage);
        downloadButton = (Button) findViewById(R.id.all_download);
        backButton.setOnClickListener(new BaiduImageCloseListener(this));
    }

    private void openMultiPreview(ArrayList<String> list) {
        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AllSelected", list);
        bundle.putString("From", "showBaidu");
        intent.putExtra("All_Select", bundle);
        startActivityForResult(intent, reviewRequestCode);
    }
}
