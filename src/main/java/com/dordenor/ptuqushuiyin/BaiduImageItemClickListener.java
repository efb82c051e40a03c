package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.image.core.similar.SimilarImage;

class BaiduImageItemClickListener implements AdapterView.OnItemClickListener {
	final ShowBaiduImageActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList images = new ArrayList<>();
		images.add(((SimilarImage) activity.images.get(position)).imageUrl);
		activity.openMultiPreview(images);
	}

	BaiduImageItemClickListener(ShowBaiduImageActivity showBaiduImageActivity) {
		super();
		this.activity = showBaiduImageActivity;
	}

}
