package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.model.SimilarImage;

class BaiduImageItemClickListener implements AdapterView.OnItemClickListener {
	final ShowBaiduImageActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList images = new ArrayList<>();
		images.add(((SimilarImage) activity.dataList.get(position)).objUrl);
		ShowBaiduImageActivity.showPreview(activity, images);
	}

	BaiduImageItemClickListener(ShowBaiduImageActivity showBaiduImageActivity) {
		super();
		this.activity = showBaiduImageActivity;
	}

}
