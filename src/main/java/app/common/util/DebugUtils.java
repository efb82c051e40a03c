/*
 * Two static helpers: one adds the translucent status-bar flag to an activity's window, and the
 * other logs a message prefixed with the caller's file and line, but only while debugEnabled is
 * true.
 */
package app.common.util;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

public class DebugUtils {
	public static boolean debugEnabled = true;

	public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
	
	public static void logWithCaller(String msg) {
		if(debugEnabled) {
			Throwable exception=new Throwable();
			// Index 0 of the stack is logWithCaller itself, so index 1 is the method that called
			// it.
			StackTraceElement callLocation = exception.getStackTrace()[1];
			String message = String.format("[%s][%s][%s]", callLocation.getFileName(),callLocation.getLineNumber(),msg);
			Log.e("--NIL LU--", message);
		}
	}
}
