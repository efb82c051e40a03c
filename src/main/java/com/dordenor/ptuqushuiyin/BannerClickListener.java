/*
 * Reacts to a tap on any banner page by refreshing the main menu's cycling view pager; the tapped
 * item, its position and its view are not used.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

import com.welvevia.kuaiqu.view.CycleViewPager;

import app.model.ImageItem;

class BannerClickListener implements CycleViewPager.OnPageClickListener {
    private final MainMenuActivity activity;

    BannerClickListener(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageClick(ImageItem info, int position, View imageView) {
        activity.cycleViewPager.refresh();
    }
}
