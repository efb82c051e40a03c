/*
 * Six named int constants; as compile-time constants, their values are copied into each class that
 * reads them.
 */
package app.loading.res;

final public class DrawableRes {
    public static final int dialog_bg = 2131099721;
    public static final int shadow = 2131100079;
    public static final int circle = 2131099698;
    public static final int rect = 2131100071;
    public static final int triangle = 2131100091;
    public static final int view_bg = 2131100092;
}
