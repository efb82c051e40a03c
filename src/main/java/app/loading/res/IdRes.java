/*
 * Four named int constants, copied into reading classes at compile time.
 */
package app.loading.res;

final public class IdRes {

    public static final int loadView =  2131296682;

    public static final int shapeLoadingView =  2131296877;

    public static final int indication = 2131296634;
    public static final int promptTV = 2131296782;
}
