// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission, renamed b.r.a; not
// served by any registry): PermissionListener, implemented by the app.
package b.r.a;

public interface e_2 {

    // onFailed
    void a(int requestCode);

    // onSucceed
    void c(int requestCode);
}
