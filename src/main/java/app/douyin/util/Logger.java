package app.douyin.util;

import android.util.Log;

import java.util.HashMap;

/**
 * Logger class for debugging.
 */
public class Logger {
    private static String tag = "======Douyindownload===";
    private static boolean enabled = true;
    public static HashMap<String, String> cache = new HashMap<String, String>();

    /**
     * Log a message with format.
     *
     * @param message text passed to the formatter together with the caller's file and line.
     */
    public static void log(String message) {
        if (!enabled) {
            return;
        }

        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(tag, String.format("", caller.getFileName(), caller.getLineNumber(), message));
    }


}
