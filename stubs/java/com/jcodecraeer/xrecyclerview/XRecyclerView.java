// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview; not served by any registry): a RecyclerView
// with a refresh header row, added header rows, pull-down-to-refresh and load-more at the end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();

        void onRefresh();
    }

    // view type of the refresh header; the added header i has TYPE_REFRESH_HEADER + 1 + i
    private static final int TYPE_REFRESH_HEADER = 10000;

    private LoadingListener loadingListener;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private final View refreshHeader;
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private WrapAdapter wrapAdapter;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // row 0; it stays flat, the pull itself is what starts a refresh
        refreshHeader = new View(context);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * The style is only stored here; the library passes it to its refresh header's progress
     * indicator.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /**
     * Only stored as well; the library hands it to its load-more footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public void setIsnomore(boolean noMore) {
        isNoMore = noMore;
        isLoadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Wraps with header rows only; the library's wrapper also appends a load-more footer row,
        // which this one lacks.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // pulled down far enough while at the top (the flat refresh header row is on the list; a scroll offset
            // would not tell, as the flat row ahead of the first visible one counts as scrolled past)
            float pullDistance = 80 * getResources().getDisplayMetrics().density;
            if (loadingListener != null && !isRefreshing && refreshHeader.getParent() != null
                    && ev.getRawY() - downY > pullDistance) {
                isRefreshing = true;
                loadingListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // came to rest at the end
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !isLoadingData && !isRefreshing && !isNoMore
                && !canScrollVertically(1)) {
            isLoadingData = true;
            loadingListener.onLoadMore();
        }
    }

    // the caller's adapter behind the refresh header and the added headers
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_REFRESH_HEADER + position;
            }
            return adapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new HeaderHolder(refreshHeader);
            }
            if (viewType > TYPE_REFRESH_HEADER && viewType < TYPE_REFRESH_HEADER + headerCount()) {
                return new HeaderHolder(headerViews.get(viewType - TYPE_REFRESH_HEADER - 1));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headerCount()) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }

    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View view) {
            super(view);
        }
    }
}
