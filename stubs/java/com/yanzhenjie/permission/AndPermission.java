// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission): its static entry
// points, done on the framework's own calls. Maven Central serves only 1.0.7 and later, whose API the code does not
// call (results come back through the library's own activity, the listener gets lists, and neither
// onRequestPermissionsResult nor shouldShowRationale is there), so the earlier API is written here.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AndPermission {

    // a request builder for this activity
    public static RationaleRequest with(Activity activity) {
        return new RationaleRequest(activity);
    }

    // true only when every permission is granted
    public static boolean hasPermission(Context context, String... permissions) {
        // This stub checks on every API level; the library answers true below API 23 without
        // checking.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // true when the system would still explain any of them (no "don't ask again")
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    // onFailed when any result is not granted, else onSucceed
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed(requestCode);
                return;
            }
        }
        listener.onSucceed(requestCode);
    }
}
