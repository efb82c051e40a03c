package com.syvolin.imageedit.activity;

import com.dordenor.ptuqushuiyin.R;

/**
 * Colour resource ids, given to the view holder as background resources.
 */
public final class ColorRes {
    /**
     * These are resource ids, not colour values; setBackgroundResource resolves them.
     */
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorPrimary = R.color.colorPrimary;
}
