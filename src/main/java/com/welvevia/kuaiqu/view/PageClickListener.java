package com.welvevia.kuaiqu.view;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final CycleViewPager.PageItemHolder holder;

    PageClickListener(CycleViewPager.PageItemHolder p) {
        this.holder = p;
    }

    @Override
    public void onClick(View v) {
        // currentPosition is one-based for the data because of the padding page, so info index =
        // position - 1.
        holder.outer.listener.onPageClick(holder.outer.pageItems
                .get(holder.outer.currentPosition-1),holder.outer.currentPosition, v);
    }
}
