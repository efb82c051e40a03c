/*
 * Fills the buy screen's grid from the goods list, one cell per package, reusing recycled cells.
 * The selected cell is marked through the view's activated state.
 */
package app.image.tools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.ptuqushuiyin.R;

import java.util.ArrayList;

import app.core.model.GoodsItem;

/**
 * The VIP packages in the buy screen's grid: name, price and days per cell; the selected cell is
 * marked.
 */
public class GoodsAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<GoodsItem> goodsList;
	/**
	 * -1 marks no cell, because no position equals it.
	 */
	private int selectedPosition = -1;

	public GoodsAdapter(Context context, ArrayList<GoodsItem> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	public void setSelectedPosition(int position) {
		// Only stores the position; cells show it when getView next runs for them.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new cell is inflated only when there is none to reuse; every field is then set on
			// both kinds.
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_grid_item, parent, false);
		}
		GoodsItem goods = goodsList.get(position);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) convertView.findViewById(R.id.goods_price)).setText(context.getString(R.string.goods_price, (int) goods.getPrice()));
		((TextView) convertView.findViewById(R.id.goods_days)).setText(context.getString(R.string.goods_days, goods.getDays()));
		// Set in both directions, so a reused cell drops the mark of the package it showed before.
		convertView.setActivated(position == selectedPosition);
		return convertView;
	}
}
