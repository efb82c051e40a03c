package com.dordenor.ptuqushuiyin;

import android.view.View;

import com.welvevia.kuaiqu.view.CycleViewPager;

import app.tools.common.model.BannerItem;

class BannerClickListener implements CycleViewPager.OnItemClickListener {
    private final MainMenuActivity activity;

    BannerClickListener(MainMenuActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(BannerItem info, int position, View imageView) {
        activity.cycleViewPager.refresh();
    }
}
