// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission; see AndPermission):
// Rationale, the held request handed to the rationale listener.
package com.yanzhenjie.permission;

public interface Rationale {

    // request the permissions now
    void resume();
}
