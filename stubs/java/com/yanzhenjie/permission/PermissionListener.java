// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission; see AndPermission):
// PermissionListener, implemented by the app.
package com.yanzhenjie.permission;

public interface PermissionListener {

    void onFailed(int requestCode);

    void onSucceed(int requestCode);
}
