/*
 * Writes messages to the error log with the caller's file name and line prepended, e.g.
 * "Foo.java_42_msg", unless enabled is false.
 */
package app.util;

import android.util.Log;

public class Logger {
    static public boolean enabled = true;
    static public void log(String msg){
        if (!enabled)return;
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // 调用者所在的栈帧
        StackTraceElement el = stackTrace[1];
        Log.e("--Nil-",String.format("%s_%s_%s",el.getFileName(),el.getLineNumber(),msg));

    }
}
