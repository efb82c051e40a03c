/*
 * Base for popup windows built around an inflated content view. The constructor stores the items
 * and context, hands extra arguments to parseArgs, and sets a background and outside-touch
 * dismissal. It then calls initViews, initListeners and initData in that order, and subclasses
 * fill these hooks and find child views through findViewById.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopup<T> extends PopupWindow {
    protected List<T> items;
    protected Context context;
    protected View contentView;

    public BasePopup(View contentView, int width, int height, boolean focusable,
                     List<T> items) {
        this(contentView, width, height, focusable, items, new Object[] {});
    }

    public BasePopup(View contentView, int width, int height, boolean focusable,
                     List<T> items, Object... args) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        context = contentView.getContext();
        // A null list leaves items unset, so hooks that read it see null.
        if (items != null) {
            this.items = items;
        }
        if (args != null && args.length > 0) {
            parseArgs(args);
        }
        // A non-null background is needed here, because PopupWindow on older platforms ignores
        // outside touches and dismissal without one.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new OutsideTouchListener(this));
        // These hooks run inside this constructor, before any subclass field initializers or
        // constructor bodies have run.
        initViews();
        initListeners();
        initData();
    }

    protected abstract void parseArgs(Object... args);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public View findViewById(int resId) {
        return contentView.findViewById(resId);
    }

}
