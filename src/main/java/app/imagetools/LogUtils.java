/*
 * Gathers small helpers: a debug logger switched by a shared static flag, and two calls that
 * change an activity's status bar flags.
 */
package app.imagetools;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LogUtils {
    /**
     * Public and mutable. Setting it to false turns every logDebug call into a no-op for the whole
     * process.
     */
    public static boolean debugEnabled = true;

    public static void setLightStatusBar(Activity activity) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View decorView = window.getDecorView();
        // This replaces the decor view's whole system UI visibility value, so visibility flags set
        // earlier are cleared.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }


    public static void logDebug(String msg) {

        if (debugEnabled) {
            StringBuilder s=new StringBuilder();
            // element 1 is the caller of this method
            for (int i=1;i<2;i++){
                Throwable ex = new Throwable();
                StackTraceElement[] stackElements = ex.getStackTrace();
                if (stackElements != null) {

                    // Produces "[CallerFile.java][msg]". The loop runs once, for i = 1 only.
                    s.append(String.format("[%s][%s]",stackElements[i].getFileName(), msg));
                }
            }
            // Written at error level under a fixed tag.
            Log.e("=====Kuaiqu",s.toString());

        }
    }

    public static void setTranslucentStatus(Activity activity) {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
