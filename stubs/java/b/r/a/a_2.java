// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission, written here under the
// renamed package b.r.a; not served by any registry): its static entry points, done on the framework's own calls.
package b.r.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {

    // with(activity): a request builder for this activity
    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    // hasPermission: true only when every permission is granted
    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // shouldShowRationale: true when the system would still explain any of them (no "don't ask again")
    public static boolean a(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    // onRequestPermissionsResult: onFailed a(int) when any result is not granted, else onSucceed c(int)
    public static void a(Object target, int requestCode, String[] permissions, int[] grantResults, e_2 listener) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.a(requestCode);
                return;
            }
        }
        listener.c(requestCode);
    }
}
