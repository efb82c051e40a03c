/*
 * Holds integer resource ids for strings, which are passed to Context.getString to fetch text;
 * VideoParseTask does this with exception_invalid_url and exception_invalid_video. Every field is
 * a static final int set from a literal, so each is a compile-time constant copied into the
 * bytecode of the classes that use it. Changing a value here has no effect on those classes until
 * they are recompiled. The declarations are sorted by name, and their values rise strictly in the
 * same order with no duplicates.
 */
package app.res;

/**
 * The class is final and has only static fields, so it is used through its constants, and an
 * instance would carry no state.
 */
public final class StringResources {
	/**
	 * The abc_ names from here through abc_toolbar_collapse_description take the consecutive
	 * values 2131755010 to 2131755048, one per name, which makes 39 ids in a row.
	 */
	public static final int abc_action_bar_home_description = 2131755010;

	public static final int abc_action_bar_up_description = 2131755011;

	public static final int abc_action_menu_overflow_description = 2131755012;

	public static final int abc_action_mode_done = 2131755013;

	public static final int abc_activity_chooser_view_see_all = 2131755014;

	public static final int abc_activitychooserview_choose_application = 2131755015;

	public static final int abc_capital_off = 2131755016;

	public static final int abc_capital_on = 2131755017;

	public static final int abc_font_family_body_1_material = 2131755018;

	public static final int abc_font_family_body_2_material = 2131755019;

	public static final int abc_font_family_button_material = 2131755020;

	public static final int abc_font_family_caption_material = 2131755021;

	public static final int abc_font_family_display_1_material = 2131755022;

	public static final int abc_font_family_display_2_material = 2131755023;

	public static final int abc_font_family_display_3_material = 2131755024;

	public static final int abc_font_family_display_4_material = 2131755025;

	public static final int abc_font_family_headline_material = 2131755026;

	public static final int abc_font_family_menu_material = 2131755027;

	public static final int abc_font_family_subhead_material = 2131755028;

	public static final int abc_font_family_title_material = 2131755029;

	public static final int abc_menu_alt_shortcut_label = 2131755030;

	public static final int abc_menu_ctrl_shortcut_label = 2131755031;

	public static final int abc_menu_delete_shortcut_label = 2131755032;

	public static final int abc_menu_enter_shortcut_label = 2131755033;

	public static final int abc_menu_function_shortcut_label = 2131755034;

	public static final int abc_menu_meta_shortcut_label = 2131755035;

	public static final int abc_menu_shift_shortcut_label = 2131755036;

	public static final int abc_menu_space_shortcut_label = 2131755037;

	public static final int abc_menu_sym_shortcut_label = 2131755038;

	public static final int abc_prepend_shortcut_label = 2131755039;

	public static final int abc_search_hint = 2131755040;

	public static final int abc_searchview_description_clear = 2131755041;

	public static final int abc_searchview_description_query = 2131755042;

	public static final int abc_searchview_description_search = 2131755043;

	public static final int abc_searchview_description_submit = 2131755044;

	public static final int abc_searchview_description_voice = 2131755045;

	public static final int abc_shareactionprovider_share_with = 2131755046;

	public static final int abc_shareactionprovider_share_with_application = 2131755047;

	public static final int abc_toolbar_collapse_description = 2131755048;

	/**
	 * The app_ block runs from 2131755058 to 2131755073 without gaps, sixteen names; the values
	 * between 2131755048 and 2131755058 belong to no field here.
	 */
	public static final int app_back = 2131755058;

	public static final int app_cancel = 2131755059;

	public static final int app_continue = 2131755060;

	public static final int app_delete = 2131755061;

	public static final int app_edit = 2131755062;

	public static final int app_find = 2131755063;

	public static final int app_finish = 2131755064;

	public static final int app_name = 2131755065;

	public static final int app_nextstep = 2131755066;

	public static final int app_ok = 2131755067;

	public static final int app_prevstep = 2131755068;

	public static final int app_save = 2131755069;

	public static final int app_send = 2131755070;

	public static final int app_set = 2131755071;

	public static final int app_share = 2131755072;

	public static final int app_tip = 2131755073;

	/**
	 * The applet_ ids continue at 2131755076, so values need not be consecutive across groups, but
	 * two names sharing a value would fetch the same string.
	 */
	public static final int applet_seccode_fail_tip = 2131755076;

	public static final int applet_seccode_tip = 2131755077;

	public static final int applet_secimg_change = 2131755078;

	public static final int applet_secimg_title = 2131755079;

	public static final int check_pay = 2131755101;

	public static final int check_timeline_supported = 2131755102;

	public static final int download_complete = 2131755127;

	public static final int editor_hint = 2131755134;

	public static final int empty_clipboard = 2131755135;

	public static final int enter = 2131755136;

	public static final int errcode_cancel = 2131755137;

	public static final int errcode_deny = 2131755138;

	public static final int errcode_success = 2131755139;

	public static final int errcode_unknown = 2131755140;

	/**
	 * VideoParseTask reads exception_invalid_url and exception_invalid_video to build the messages
	 * of MessageException and ConfigException. It does so when no parser is created, or when the
	 * parsed MediaInfo is null or lacks a URL.
	 */
	public static final int exception_douyin_url = 2131755141;

	public static final int exception_http = 2131755142;

	public static final int exception_invalid_url = 2131755143;

	public static final int exception_invalid_video = 2131755144;

	/**
	 * The fmt_ block is fourteen consecutive ids, 2131755150 through 2131755163, so a name added
	 * inside it would need a value outside this run to stay distinct.
	 */
	public static final int fmt_afternoon = 2131755150;

	public static final int fmt_date = 2131755151;

	public static final int fmt_datetime = 2131755152;

	public static final int fmt_dawn = 2131755153;

	public static final int fmt_evening = 2131755154;

	public static final int fmt_iap_err = 2131755155;

	public static final int fmt_in60min = 2131755156;

	public static final int fmt_justnow = 2131755157;

	public static final int fmt_longdate = 2131755158;

	public static final int fmt_longtime = 2131755159;

	public static final int fmt_morning = 2131755160;

	public static final int fmt_noon = 2131755161;

	public static final int fmt_patime = 2131755162;

	public static final int fmt_pre_yesterday = 2131755163;

	/**
	 * From get_access_token_fail to getting_prepayid the ids run 2131755164 to 2131755171 in the
	 * same name order; that order is kept only by how the declarations are written, and the
	 * language does not enforce it.
	 */
	public static final int get_access_token_fail = 2131755164;

	public static final int get_access_token_succ = 2131755165;

	public static final int get_from_wx_title = 2131755166;

	public static final int get_prepayid_fail = 2131755167;

	public static final int get_prepayid_succ = 2131755168;

	public static final int get_token_from_weixin = 2131755169;

	public static final int getting_access_token = 2131755170;

	public static final int getting_prepayid = 2131755171;

	public static final int goto_fav = 2131755172;

	public static final int goto_pay = 2131755173;

	public static final int goto_send = 2131755174;

	public static final int hello = 2131755180;

	public static final int input_openid = 2131755185;

	public static final int input_package_value = 2131755186;

	public static final int input_reqkey = 2131755187;

	public static final int input_scope = 2131755188;

	public static final int input_sign = 2131755189;

	public static final int is_timeline = 2131755190;

	public static final int launch_from_wx = 2131755191;

	public static final int launch_wx = 2131755192;

	/**
	 * noURL keeps its capital letters; Java identifiers are case-sensitive, so references must
	 * match it exactly.
	 */
	public static final int noURL = 2131755216;

	public static final int one_more_exit = 2131755222;

	public static final int paste_success = 2131755226;

	public static final int pay_by_wx = 2131755231;

	public static final int pay_by_wx_title = 2131755232;

	public static final int pay_by_wxap = 2131755233;

	public static final int pay_result_callback_msg = 2131755234;

	public static final int pay_result_tip = 2131755235;

	public static final int paying = 2131755236;

	public static final int receive = 2131755264;

	public static final int reg = 2131755272;

	public static final int register_as_weixin_app_sender = 2131755273;

	public static final int search = 2131755282;

	public static final int search_menu_title = 2131755283;

	/**
	 * The send and send_ names take fourteen consecutive ids, 2131755288 through 2131755301, in
	 * name order.
	 */
	public static final int send = 2131755288;

	public static final int send_appdata = 2131755289;

	public static final int send_emoji = 2131755290;

	public static final int send_file = 2131755291;

	public static final int send_file_file_not_exist = 2131755292;

	public static final int send_img = 2131755293;

	public static final int send_img_file_not_exist = 2131755294;

	public static final int send_music = 2131755295;

	public static final int send_pic = 2131755296;

	public static final int send_text = 2131755297;

	public static final int send_text_default = 2131755298;

	public static final int send_to_wx_title = 2131755299;

	public static final int send_video = 2131755300;

	public static final int send_webpage = 2131755301;

	/**
	 * The share_ ids skip 2131755305 and 2131755310, so this block is not contiguous; nothing in
	 * this class relies on contiguity.
	 */
	public static final int share_appdata_to_weixin = 2131755302;

	public static final int share_music_to_weixin = 2131755303;

	public static final int share_pic_to_weixin = 2131755304;

	public static final int share_recv_name = 2131755306;

	public static final int share_text_default = 2131755307;

	public static final int share_text_to_weixin = 2131755308;

	public static final int share_url_to_weixin = 2131755309;

	public static final int share_video_to_weixin = 2131755311;

	public static final int show_from_wx_tip = 2131755316;

	public static final int show_from_wx_title = 2131755317;

	public static final int start_analyzing = 2131755320;

	public static final int status_bar_notification_info_overflow = 2131755322;

	public static final int title_activity_main2 = 2131755333;

	public static final int title_activity_register_user = 2131755335;

	public static final int title_history = 2131755336;

	public static final int title_settings = 2131755337;

	public static final int title_video = 2131755338;

	public static final int unregister_from_weixin = 2131755339;

	/**
	 * verify_password_null_tip holds the largest value, 2131755341, and is the last declaration,
	 * so new ids added after it keep the rising order.
	 */
	public static final int verify_password_null_tip = 2131755341;
	
}
