// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission; see AndPermission):
// the request builder that with(activity) returns.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class RationaleRequest {

    private final Activity activity;
    private int requestCode;
    private RationaleListener rationaleListener;
    private String[] permissions = new String[0];

    RationaleRequest(Activity activity) {
        this.activity = activity;
    }

    public RationaleRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RationaleRequest rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public RationaleRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    // all granted goes back through the activity's onRequestPermissionsResult as granted; otherwise the rationale
    // listener is asked first when the system would explain them, else the system prompt is shown
    public void send() {
        if (AndPermission.hasPermission(activity, permissions)) {
            int[] grantResults = new int[permissions.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (rationaleListener != null && AndPermission.shouldShowRationale(activity, permissions)) {
            rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                @Override
                public void resume() {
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
