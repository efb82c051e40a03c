/*
 * Two named int constants, inlined wherever they are read.
 */
package app.loading.res;

final public class LayoutRes {

    public static final int load_view = 2131493004;
    public static final int layout_dialog = 2131492998;
}
