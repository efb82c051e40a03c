/*
 * Shows the recommended-apps page laid out by activity_app_recommend, whose returnback view gets a
 * BackClickListener holding this activity.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.os.Bundle;

/**
 * 推荐应用(AppRecommendActivity): a page with a back button (BackClickListener).
 */
public class AppRecommendActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_recommend);
		findViewById(R.id.returnback).setOnClickListener(new BackClickListener(this));
	}
}
