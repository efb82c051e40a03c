package com.syvolin.imageedit.activity;

import com.dordenor.ptuqushuiyin.R;

/**
 * View ids in the style thumbnail's item layout.
 */
public final class ViewIds {
    /**
     * Same values as the R ids, usable where R is not imported.
     */
    public static final int img = R.id.img;
    public static final int rootview = R.id.rootview;
}
