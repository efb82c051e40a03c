// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission; see AndPermission):
// RationaleListener, implemented by the app.
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
