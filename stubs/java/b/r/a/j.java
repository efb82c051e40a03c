// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission, renamed b.r.a; not
// served by any registry): RationaleListener, implemented by the app.
package b.r.a;

public interface j {

    // showRequestPermissionRationale
    void a(int requestCode, i_2 rationale);
}
