// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics, written here under the renamed b.o.a; not served
// by any registry). Plain: there is nothing to send, so both calls do nothing.
package b.o.a;

import android.content.Context;

public class g_2 {

    // onPause
    public static void a(Context context) {
    }

    // onResume
    public static void b(Context context) {
    }
}
