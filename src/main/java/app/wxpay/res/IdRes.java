/*
 * Holds a large table of named int constants in blank-line groups, with no methods or shared
 * state. Each is a compile-time constant, so its value is copied into every class that reads it,
 * and an edit here takes effect there only after recompiling. The simple name IdRes also exists in
 * app.loading.res, and several field names recur in StringRes with other values, so the class
 * qualifier decides which number a reference yields. Some groups are sorted by name with rising
 * values; others follow no order.
 */
package app.wxpay.res;

/**
 * Final with no explicit constructor, so it cannot be subclassed, but the implicit public
 * constructor still allows instances, which carry no state of their own.
 */
public final class IdRes {

    /**
     * This first group follows neither name nor value order: bottom_layout is 2131296394 while
     * appay_btn, five lines later, is the lower 2131296346.
     */
    public static final int bottom_layout = 2131296394;

    public static final int goto_send_btn = 2131296576;

    public static final int info_wv = 2131296638;
    public static final int appay_btn = 2131296346;
    public static final int h5pay = 2131296584;
    public static final int goto_pay_btn = 2131296575;
    public static final int goto_fav_btn = 2131296574;
    public static final int sure_button = 2131296927;
    /**
     * firstDomainMail, secondDomainMail and thirdDomainMail hold 2131296549, 2131296854 and
     * 2131296952, so the ordinal names do not match adjacent values.
     */
    public static final int firstDomainMail = 2131296549;
    public static final int secondDomainMail = 2131296854;
    public static final int thirdDomainMail = 2131296952;
    public static final int progress_horizontal = 2131296781;
    public static final int progress_circular = 2131296780;
    public static final int submit_area = 2131296924;
    public static final int content_ll = 2131296450;
    public static final int content_list = 2131296449;
    public static final int open_pay = 2131296735;
    /**
     * title_btn, title_btn1 and title_btn4 take the consecutive values 2131296960 to 2131296962;
     * the digit in a name is not an offset from title_btn.
     */
    public static final int title_btn = 2131296960;
    public static final int title_btn1 = 2131296961;
    public static final int title_btn4 = 2131296962;
    public static final int nav_title = 2131296712;

    public static final int bottom = 2131296391;
    public static final int alertTitle = 2131296334;
    public static final int image = 2131296619;
    public static final int custom = 2131296476;
    public static final int blocking = 2131296389;
    /**
     * The six dialogplus_ entries run in name order over consecutive values 2131296498 to
     * 2131296503, one apart each.
     */
    public static final int dialogplus_content_container = 2131296498;
    public static final int dialogplus_footer_container = 2131296499;
    public static final int dialogplus_header_container = 2131296500;
    public static final int dialogplus_list = 2131296501 ;
    public static final int dialogplus_outmost_container = 2131296502;
    public static final int dialogplus_view_container = 2131296503;
    public static final int edittext_container = 2131296527;
    /**
     * authV2 and the three authcode_ entries are consecutive, 2131296352 to 2131296355.
     */
    public static final int authV2 = 2131296352;
    public static final int authcode_change_btn = 2131296353;
    public static final int authcode_et = 2131296354;
    public static final int authcode_iv = 2131296355;
    public static final int text = 2131296942;

    public static final int title_layout = 2131296965;
    public static final int openid_et = 2131296736;
    public static final int payV2 = 2131296755;
    public static final int returnback = 2131296813;
    public static final int result_tv = 2131296808;
    /**
     * get_token and get_token_scope_et (2131296565, 2131296566), together with get_music and
     * get_text further down, fill the gap in the get_ run below between get_img (2131296562) and
     * get_video (2131296567).
     */
    public static final int get_token = 2131296565;
    public static final int get_token_scope_et = 2131296566;
    /**
     * These send_ values run 2131296864 to 2131296868, then jump to 2131296871; the skipped
     * 2131296869 and 2131296870 belong to send_text and send_video near the end of the class.
     * StringRes reuses the same eight send_ names with unrelated values, e.g.
     * StringRes.send_appdata is 2131755289.
     */
    public static final int send_appdata = 2131296864;
    public static final int send_emoji = 2131296865;
    public static final int send_file = 2131296866;
    public static final int send_img = 2131296867;
    public static final int send_music = 2131296868;
    public static final int send_webpage = 2131296871;
    public static final int get_appdata = 2131296561;
    public static final int get_img = 2131296562;
    public static final int get_webpage = 2131296568;
    public static final int get_video = 2131296567;

    /**
     * loginuser (2131296693) and loginout (2131296692) are adjacent values though they sit in
     * separate groups.
     */
    public static final int loginuser = 2131296693;
    public static final int putong_vip = 2131296784;

    public static final int unlogin = 2131296998;
    public static final int loginout = 2131296692;
    public static final int no_register = 2131296721;
    public static final int user_group = 2131297003;
    public static final int info_user = 2131296637;
    public static final int titile_img = 2131296957;
    public static final int province = 2131296783 ;
    public static final int name = 2131296711;
    public static final int sex = 2131296875;
    public static final int tongguan_vip = 2131296971;
    public static final int yinguan_vip = 2131297059;
    public static final int reg_btn = 2131296801;
    public static final int sywuserinfo = 2131296930;

    public static final int time = 2131296955;

    /**
     * The four mm_ entries use 2131296702 to 2131296705 but are listed out of numeric order:
     * mm_root_view is the highest, mm_body_sv the lowest.
     */
    public static final int mm_root_view = 2131296704 ;
    public static final int mm_body_sv = 2131296702 ;
    public static final int mm_trans_layer = 2131296705;
    public static final int mm_preference_ll_id = 2131296703;
    public static final int icon_preference_imageview = 2131296605 ;
    public static final int middle = 2131296700;
    public static final int right_icon = 2131296816 ;
    /**
     * action_divider (2131296313) lies numerically between action_context_bar and action_image,
     * which sit in other groups, so the action_ ids are spread over three groups.
     */
    public static final int action_divider = 2131296313 ;

    /**
     * Within this group names are alphabetical and values strictly rise, from 2131296304 for
     * action_bar to 2131296331 for add.
     */
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_container = 2131296311;
    public static final int action_image = 2131296315;
    public static final int action_menu_divider = 2131296316;
    public static final int action_menu_presenter = 2131296317;
    public static final int action_text = 2131296323;
    public static final int actions = 2131296324;
    public static final int activity_chooser_view_content = 2131296326;
    public static final int add = 2131296331;


    /**
     * Alphabetical, with values strictly rising from 2131296419 (buttonPanel) to 2131296710
     * (multiply).
     */
    public static final int buttonPanel = 2131296419;
    public static final int checkbox = 2131296435;
    public static final int chronometer = 2131296436;
    public static final int city = 2131296438;
    public static final int customPanel = 2131296477;
    public static final int decor_content_parent = 2131296481;
    public static final int default_activity_button = 2131296482;
    public static final int edit_query = 2131296526;
    public static final int end = 2131296528;
    public static final int forever = 2131296555;
    public static final int get_music = 2131296563;
    public static final int get_text = 2131296564;
    public static final int group = 2131296581;
    public static final int group_divider = 2131296582;
    public static final int home = 2131296600;
    public static final int icon_group = 2131296604;
    public static final int info = 2131296635;
    public static final int is_timeline_cb = 2131296641;
    public static final int launch_wx_btn = 2131296659;
    public static final int left = 2131296669;
    public static final int line1 = 2131296671;
    public static final int line3 = 2131296672;
    public static final int list_item = 2131296675;
    public static final int message = 2131296699;
    public static final int multiply = 2131296710;



    public static final int normal = 2131296723;
    public static final int notification_background = 2131296726;
    public static final int notification_main_column = 2131296727;
    public static final int notification_main_column_container = 2131296728;
    /**
     * none (2131296722) is listed last yet has the lowest value of this group, one below normal.
     */
    public static final int none = 2131296722;


    public static final int right = 2131296815;
    public static final int right_side = 2131296817;
    public static final int scrollIndicatorDown = 2131296837;
    public static final int scrollIndicatorUp = 2131296838;
    public static final int scrollView = 2131296841;
    public static final int search_bar = 2131296845;
    public static final int search_edit_frame = 2131296848;
    public static final int search_mag_icon = 2131296850;
    public static final int select_dialog_listview = 2131296856;
    public static final int shortcut = 2131296879;
    public static final int spacer = 2131296899;
    public static final int start = 2131296911;
    public static final int textSpacerNoButtons = 2131296944;
    public static final int textSpacerNoTitle = 2131296945;
    /**
     * text2 (2131296943) comes after textSpacerNoTitle (2131296945) though its value is lower;
     * every other entry in this group ascends with its position.
     */
    public static final int text2 = 2131296943;
    public static final int title = 2131296958;
    public static final int titleDividerNoCustom = 2131296959;
    public static final int topPanel = 2131296975;
    public static final int uniform = 2131296996;

    /**
     * The largest group: alphabetical, with values strictly rising from 2131296308
     * (action_bar_spinner) to 2131297057 (wrap_content).
     */
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_context_bar = 2131296312;
    public static final int action_mode_bar = 2131296318;
    public static final int action_mode_bar_stub = 2131296319;
    public static final int action_mode_close_button = 2131296320;
    public static final int async = 2131296351;
    public static final int check_pay_btn = 2131296433;
    public static final int check_timeline_supported_btn = 2131296434;
    public static final int content = 2131296446;
    public static final int contentPanel = 2131296447;
    public static final int county = 2131296456;
    public static final int expand_activities_button = 2131296534;
    public static final int expanded_menu = 2131296535;
    public static final int fragment = 2131296556;
    public static final int icon = 2131296603;
    public static final int image_iv = 2131296622;
    public static final int italic = 2131296644;
    public static final int listMode = 2131296674;
    /**
     * open_denglu, open_pay and openid_et take the consecutive values 2131296734 to 2131296736 but
     * are spread across three groups.
     */
    public static final int open_denglu = 2131296734;
    public static final int parentPanel = 2131296747;
    public static final int popup_layout = 2131296774;
    public static final int popup_text = 2131296775;
    public static final int radio = 2131296788;
    public static final int refresh_mini_pb = 2131296799;
    public static final int screen = 2131296834;
    public static final int scrollInfo = 2131296839;
    public static final int search_badge = 2131296844;
    public static final int search_button = 2131296846;
    public static final int search_close_btn = 2131296847;
    public static final int search_go_btn = 2131296849;
    public static final int search_plate = 2131296851;
    public static final int search_src_text = 2131296852;
    public static final int search_voice_btn = 2131296853;
    public static final int send_text = 2131296869;
    public static final int send_video = 2131296870;
    /**
     * sendrequest, sendrequest_content and sendrequest_tip are consecutive, 2131296872 to
     * 2131296874, directly after send_video.
     */
    public static final int sendrequest = 2131296872;
    public static final int sendrequest_content = 2131296873;
    public static final int sendrequest_tip = 2131296874;
    public static final int show_user_name = 2131296887;
    public static final int split_action_bar = 2131296902;
    public static final int src_atop = 2131296907;
    public static final int src_in = 2131296908;
    public static final int src_over = 2131296909;
    public static final int submenuarrow = 2131296923;
    public static final int tabMode = 2131296931;
    public static final int tag_transition_group = 2131296932;
    public static final int tag_unhandled_key_event_manager = 2131296933;
    public static final int tag_unhandled_key_listeners = 2131296934;
    public static final int text_tv = 2131296948;
    public static final int title_btn_iv = 2131296963;
    public static final int title_btn_tv = 2131296964;
    public static final int title_template = 2131296967;
    public static final int top = 2131296974;
    /**
     * unregister (2131296999) and up (2131297000) differ by one, and unlogin in an earlier group
     * holds 2131296998, just below them.
     */
    public static final int unregister = 2131296999;
    public static final int up = 2131297000;
    public static final int userinfo = 2131297009;
    /**
     * wrap_content is the largest value in this group; yinguan_vip (2131297059) in an earlier
     * group is larger still.
     */
    public static final int wrap_content = 2131297057;
}
