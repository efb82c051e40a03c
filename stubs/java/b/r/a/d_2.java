// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission, renamed b.r.a; not
// served by any registry): the request builder that with(activity) returns.
package b.r.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class d_2 {

    private final Activity activity;
    private int requestCode;
    private j rationaleListener;
    private String[] permissions = new String[0];

    d_2(Activity activity) {
        this.activity = activity;
    }

    // requestCode
    public d_2 a(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // rationale
    public d_2 a(j rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    // permission
    public d_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    // send: all granted goes back through the activity's onRequestPermissionsResult as granted; otherwise the
    // rationale listener is asked first when the system would explain them, else the system prompt is shown
    public void a() {
        if (a_2.a((Context) activity, permissions)) {
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (rationaleListener != null && a_2.a(activity, permissions)) {
            rationaleListener.a(requestCode, new i_2() {
                @Override
                public void a() {
                    request();
                }
            });
        } else {
            request();
        }
    }

    private void request() {
        activity.requestPermissions(permissions, requestCode);
    }
}
