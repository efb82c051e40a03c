/*
 * Sends an error message and its throwable to the Android error log under one fixed tag.
 */
package com.welvevia.kuaiqu.crop.util;

import android.util.Log;

public class CropLog {

    private static final String TAG = "android-crop";

    //异常log
    public static final void logError(String msg, Throwable e) {
        Log.e(TAG, msg,e);
    }
}
