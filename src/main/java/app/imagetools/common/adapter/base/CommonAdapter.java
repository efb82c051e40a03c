/*
 * Base for list adapters whose rows all share one layout. getView gets the row holder from
 * ViewHolder.get and lets the subclass fill it in convert. The holder's root view is what the list
 * shows.
 */
package app.imagetools.common.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvevia.kuaiqu.view.ViewHolder;

import java.util.List;

/**
 * List adapter over items of one row layout: each row comes from a ViewHolder and is filled by
 * the subclass in convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held as given, so the caller's edits to the list change what getCount and getItem return.
     */
    protected List<T> items;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView goes to ViewHolder.get along with the layout and the position.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Called for every row shown, reused ones included, so it must set every field of the row.
     */
    public abstract void convert(ViewHolder holder, T item, int position);
}
