/*
 * Opens a preview of one tapped list item. The click position indexes the activity's dataList, and
 * that entry's objUrl is wrapped in a one-element list that is passed to
 * ShowBaiduImageActivity.showPreview.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class BaiduImageItemClickListener implements AdapterView.OnItemClickListener {
	final ShowBaiduImageActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<String> images = new ArrayList<>();
		images.add(activity.dataList.get(position).objUrl);
		ShowBaiduImageActivity.showPreview(activity, images);
	}

	BaiduImageItemClickListener(ShowBaiduImageActivity showBaiduImageActivity) {
		super();
		this.activity = showBaiduImageActivity;
	}

}
