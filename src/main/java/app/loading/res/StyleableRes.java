/*
 * Holds a two-element int array plus the indexes 0 and 1 that name its slots.
 */
package app.loading.res;

final public class StyleableRes {

    public static final int[] LoadingView = new int[]{2130969025, 2130969026};
    public static final int LoadingView_loadingText = 0;
    public static final int LoadingView_loadingTextAppearance = 1;
}
