/*
 * An activity that, when installed as a thread's uncaught-exception handler, only logs the
 * throwable at info level; onCreate adds nothing beyond the superclass.
 */
package app.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class CrashHandlerActivity extends FragmentActivity implements Thread.UncaughtExceptionHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) 
    {
        Log.i("＝＝＝＝＝＝mmm=====", "uncaughtException   " + e);
    }


}
