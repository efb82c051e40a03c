/*
 * Reads display values: the density factor from an activity's resources, and the default display's
 * width and height in pixels packed as an OpenCV Size, width first.
 */
package app.imagetools;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class DisplayUtils {
    public static float getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static org.opencv.core.Size getScreenSize(Context context) {
        int screenWidth = 0;
        int screenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        return new org.opencv.core.Size(screenWidth, screenHeight);
    }
}
