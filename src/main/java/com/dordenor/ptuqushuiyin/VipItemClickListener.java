/*
 * Records the tapped goods row on the VIP purchase screen, both on the activity and on the
 * adapter, then redraws the list so the adapter can mark that row selected.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;
import android.widget.AdapterView;

class VipItemClickListener implements AdapterView.OnItemClickListener {
    final BuyVipActivity activity;

    VipItemClickListener(BuyVipActivity buyVipActivity) 
    {
        activity = buyVipActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) 
    {
        activity.selectedPosition = pos;
        activity.goodsAdapter.setSelectedPosition(pos);
        activity.goodsAdapter.notifyDataSetChanged();
    }
}
