package app.wxpay.res;

import com.dordenor.ptuqushuiyin.R;

/**
 * Layout ids for setContentView and the wait dialog of the user centre (com.syvolin.moutianshuiyinwang).
 */
public final class LayoutIds {
    /**
     * Each field copies the R.layout id of the same name, for code that uses LayoutIds instead of
     * R.
     */
    public static final int activity_main2 = R.layout.activity_main2;
    public static final int activity_user_info = R.layout.activity_user_info;
    public static final int activity_putong_vip = R.layout.activity_putong_vip;
    public static final int activity_all_user = R.layout.activity_all_user;
    public static final int logout_wait_layout = R.layout.logout_wait_layout;
}
