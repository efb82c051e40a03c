/*
 * Click handler for pager pages that reports the pageItems entry at currentPosition minus one,
 * along with the position itself, to the pager's page listener.
 */
package com.welvevia.kuaiqu.view;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final CycleViewPager.PageAdapter adapter;

    PageClickListener(CycleViewPager.PageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The minus one maps a pager position to a list index, so position 1 gives item 0. The
        // listener must be set before any click arrives.
        adapter.outer.listener.onPageClick(adapter.outer.pageItems
                .get(adapter.outer.currentPosition-1),adapter.outer.currentPosition, v);
    }
}
