package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import app.imagetools.common.image.ImageLoader;

/**
 * Pager of pictures, one page per path.
 */
public class ShowPicturePager extends ViewPager {

    public ShowPicturePager(Context context) {
        super(context);
    }

    public ShowPicturePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class PicturePagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<String> paths;

        public PicturePagerAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance(ImageLoader.DEFAULT_THREAD_COUNT, ImageLoader.Type.LIFO).loadImage(paths.get(position), page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // pages are made again after a change of the list, so a removed picture disappears
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
