// Stand-in for the runtime-permission library AndPermission 1.0.x (com.yanzhenjie.permission, renamed b.r.a; not
// served by any registry): Rationale, the held request handed to the rationale listener.
package b.r.a;

public interface i_2 {

    // resume: request the permissions now
    void a();
}
