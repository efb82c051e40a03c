/*
 * Row holder for list adapters. get either inflates a new row and tags it with a new holder, or
 * reuses the holder tagged on a recycled row and updates its position. Child views are looked up
 * by id once and cached in a sparse array, and the chained setters read through that cache.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.imagetools.common.image.ImageLoader;

public class ViewHolder {

    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        // get reads this tag back, so a recycled row must have been created by this class.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A convertView whose tag is not a ViewHolder fails this cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id caches null, so the lookup repeats on the next call.
            views.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        // Hands the path and the image view to the shared ImageLoader instance obtained with
        // DEFAULT_THREAD_COUNT and Type.LIFO, and returns without waiting for the image.
        ImageLoader.getInstance(ImageLoader.DEFAULT_THREAD_COUNT, ImageLoader.Type.LIFO).loadImage(url,
                getView(viewId));
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

}
