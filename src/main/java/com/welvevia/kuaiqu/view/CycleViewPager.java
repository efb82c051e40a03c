/*
 * A fragment that shows image pages in a ViewPager with a row of dot indicators, with optional
 * looping and auto-scroll. With looping, pageViews carries one extra page at each end: there are
 * two fewer indicators, and pager item n maps to indicator n-1. onPageSelected remaps the end
 * pages to their inner twins, and onPageScrollStateChanged jumps to that item without animation
 * once scrolling stops. onCreateView must run before setDataAt, since it creates the pager, the
 * indicator row, the content frame and the handler. Auto-scroll posts autoScrollTask through that
 * handler.
 */
package com.welvevia.kuaiqu.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import app.model.ImageItem;
import com.dordenor.ptuqushuiyin.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
	private FrameLayout contentFrame;
	private LinearLayout indicatorLayout;
	BaseViewPager viewPager;
	private BaseViewPager scrollPager;
	List<ImageView> pageViews = new ArrayList<ImageView>();
	List<ImageItem> pageItems;
	private ImageView[] indicators;
	/**
	 * Delay, in milliseconds, before startAutoScroll first posts the auto-scroll task.
	 */
	int delayMillis = 5000;
	int currentPosition = 0;
	OnPageClickListener listener;
	boolean dragging = false;
	private boolean loopEnabled = false;
	boolean autoScroll = false;
	ContextHandler handler;

	long lastSwitchTime = 0;
	int messageStart = 100;
	int messageStop = 101;

	private PageAdapter adapter;

	final Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * Resets every dot, then highlights one; a position past the last dot leaves all of them
	 * plain.
	 */
	private void updateIndicators(int position) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.icon_point);
		}
		if (indicators.length > position) {
			indicators[position].setBackgroundResource(R.drawable.icon_point_pre);
		}
	}

	public void onPageScrollStateChanged(int state) {
		// DRAGGING only marks dragging. IDLE re-enables scrollPager, records the switch time and
		// passes currentPosition, possibly remapped by onPageSelected, back to the pager.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragging = true;
			return;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (scrollPager != null) {
				scrollPager.setScrollable(true);
			}
			lastSwitchTime = System.currentTimeMillis();
			viewPager.setCurrentItem(currentPosition, false);
		}
		// Reached on IDLE and on SETTLING, so dragging ends for both.
		dragging = false;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void setData(List<ImageView> pageViews,
			List<ImageItem> pageItems, OnPageClickListener clickListener) {
		// Shows the data starting at the first page.
		setDataAt(pageViews, pageItems, clickListener, 0);
	}

	public void setDataAt(List<ImageView> pageViews,
			List<ImageItem> pageItems, OnPageClickListener clickListener,
			int position) {
		this.listener = clickListener;
		this.pageItems = pageItems;
		// The views are copied into the fragment's own list. An empty list hides the content and
		// returns before the indicators or the adapter are rebuilt.
		this.pageViews.clear();
		if (pageViews.size() == 0) {
			contentFrame.setVisibility(View.GONE);
			return;
		}
		for (ImageView item : pageViews) {
			this.pageViews.add(item);
		}

		int length = pageViews.size();

		indicators = new ImageView[length];

		// For example, with looping, 5 views give 3 indicators, one per real page.
		if (loopEnabled) {
			length -= 2;
			indicators = new ImageView[length];
		}
		indicatorLayout.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {
			View indiView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = indiView
					.findViewById(R.id.image_indicator);
			indicatorLayout.addView(indiView);
		}
		adapter = new PageAdapter();
		updateIndicators(0);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);

		viewPager.setAdapter(adapter);

		// The position is checked against the full list and then shifted past the leading extra
		// page, so a requested 0 becomes pager item 1.
		if (position < 0 || position >= pageViews.size()) {
			position = 0;
		}
		if (loopEnabled) {
			position++;
		}
		viewPager.setCurrentItem(position);
	}

	public void setLoopEnabled(boolean value) {
		// Changes only later setDataAt calls, which size the indicators and shift the start
		// position.
		this.loopEnabled = value;
	}

	public boolean isLoopEnabled() {
		return this.loopEnabled;
	}

	public void centerIndicators() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	public void onPageSelected(int position) {
		// Example with 5 pages and max 4: landing on item 0 jumps to 3 and indicator 2; landing on
		// 4 jumps to 1 and indicator 0; item 2 shows indicator 1. Without looping, the indicator
		// equals the item.
		int max = pageViews.size() - 1;
		currentPosition = position;
		if (loopEnabled) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		updateIndicators(position);
	}

	/**
	 * Always turns looping on, even when autoScroll is false, but does not rebuild indicators
	 * already laid out. It needs the handler from onCreateView.
	 */
	public void startAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
		this.setLoopEnabled(true);
		if (autoScroll) {
			handler.postDelayed(autoScrollTask, delayMillis);
		}
	}

	public void setDelayMillis(int millis) {
		this.delayMillis = millis;
	}

	/**
	 * Lays the pages out again from pageViews.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	public interface OnPageClickListener {
		void onPageClick(ImageItem pageInfo, int position, View view);
	}

	class PageAdapter extends PagerAdapter {
		final CycleViewPager outer = CycleViewPager.this;

		private PageAdapter() {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		/**
		 * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
		 * which is what refresh relies on.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The same ImageView instances are reused each time, and a click listener is attached
			// only while a click listener is set.
			ImageView page = pageViews.get(position);
			if (listener != null) {
				page.setOnClickListener(new PageClickListener(this));
			}
			container.addView(page);
			return page;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_cycle_viewpager_contet, null);
		viewPager = view.findViewById(R.id.viewPager);
		indicatorLayout = view
				.findViewById(R.id.layout_viewpager_indicator);
		contentFrame = view
				.findViewById(R.id.layout_viewager_content);
		// The handler is bound to this fragment and its activity; auto-scroll posts through it.
		handler = new CycleHandler(this, getActivity());
		return view;
	}
}
