/*
 * Holds named int constants and has no behaviour. Most are compile-time constants, which the Java
 * compiler copies into every class that reads them. Six are blank finals assigned in the static
 * initializer, so readers fetch those at run time, and first use of any of them triggers
 * initialization of this class. Values broadly rise in the alphabetical order of the names, with
 * gaps between some of them.
 */
package app.ui.ids;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public default one, although callers need only the static fields.
 */
public final class ViewIds {
    /**
     * The values from BallBeat through BallZigZagDeflect run consecutively, one apart, from
     * 2131296257 to 2131296274.
     */
    public static final int BallBeat = 2131296257;
    public static final int BallClipRotate = 2131296258;
    public static final int BallClipRotateMultiple = 2131296259;
    public static final int BallClipRotatePulse = 2131296260;
    public static final int BallGridBeat = 2131296261;
    public static final int BallGridPulse = 2131296262;
    public static final int BallPulse = 2131296263;
    public static final int BallPulseRise = 2131296264;
    public static final int BallPulseSync = 2131296265;
    public static final int BallRotate = 2131296266;
    public static final int BallScale = 2131296267;
    public static final int BallScaleMultiple = 2131296268;
    public static final int BallScaleRipple = 2131296269;
    public static final int BallScaleRippleMultiple = 2131296270;
    public static final int BallSpinFadeLoader = 2131296271;
    public static final int BallTrianglePath = 2131296272;
    public static final int BallZigZag = 2131296273;
    public static final int BallZigZagDeflect = 2131296274;
    /**
     * Here the sequence jumps from 2131296274 to 2131296281. Code that walks a numeric range will
     * therefore meet values that have no name in this class.
     */
    public static final int CubeTransition = 2131296281;
    public static final int LineScale = 2131296284;
    public static final int LineScaleParty = 2131296285;
    public static final int LineScalePulseOut = 2131296286;
    public static final int LineScalePulseOutRapid = 2131296287;
    public static final int LineSpinFadeLoader = 2131296288;
    public static final int Pacman = 2131296291;
    public static final int SemiCircleSpin = 2131296297;
    public static final int SquareSpin = 2131296298;
    public static final int TriangleSkewSpin = 2131296299;
    /**
     * The lowercase names continue the rising order that the capitalised names began.
     */
    public static final int action0 = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    public static final int action_container = 2131296311;
    public static final int action_context_bar = 2131296312;
    public static final int action_divider = 2131296313;
    public static final int action_image = 2131296315;
    public static final int action_menu_divider = 2131296316;
    public static final int action_menu_presenter = 2131296317;
    public static final int action_mode_bar = 2131296318;
    public static final int action_mode_bar_stub = 2131296319;
    public static final int action_mode_close_button = 2131296320;
    public static final int action_text = 2131296323;
    public static final int actions = 2131296324;
    public static final int activity_chooser_view_content = 2131296326;
    public static final int add = 2131296331;
    public static final int alertTitle = 2131296334;
    public static final int always = 2131296342;
    public static final int async = 2131296351;

    /**
     * A blank final that gets its value only in the static block. Because it is not a constant
     * expression, it cannot serve as a switch case label, and the compiler does not inline it into
     * other classes.
     */
    public static final int article_title;
    public static final int author_layout = 2131296357;

    /**
     * Also a blank final set in the static block. Its value, 2131296356, sits just below
     * author_layout's 2131296357.
     */
    public static final int author;
    public static final int beginning = 2131296387;
    public static final int blocking = 2131296389;
    public static final int bottom = 2131296391;
    public static final int bottom_layout = 2131296394;
    public static final int buttonPanel = 2131296419;
    public static final int cancel_action = 2131296425;
    public static final int checkbox = 2131296435;
    public static final int chronometer = 2131296436;
    public static final int collapseActionView = 2131296443;
    public static final int content = 2131296446;
    public static final int contentPanel = 2131296447;
    /**
     * A blank final that has the same limits on switch labels and inlining as article_title.
     */
    public static final int create_time;
    public static final int custom = 2131296476;
    public static final int customPanel = 2131296477;
    public static final int decor_content_parent = 2131296481;
    public static final int default_activity_button = 2131296482;
    /**
     * A blank final assigned below. Reading it from another class loads this class first.
     */
    public static final int description;
    public static final int disableHome = 2131296506;
    public static final int document_content = 2131296507;
    public static final int document_list = 2131296508;
    public static final int document_title = 2131296509;
    public static final int edit_query = 2131296526;
    public static final int end = 2131296528;
    public static final int end_padder = 2131296529;
    public static final int expand_activities_button = 2131296534;
    public static final int expanded_menu = 2131296535;
    public static final int forever = 2131296555;
    public static final int group_divider = 2131296582;
    public static final int head_arrowImageView = 2131296587;
    public static final int head_contentLayout = 2131296588;
    public static final int head_lastUpdatedTextView = 2131296589;
    public static final int head_progressBar = 2131296590;
    public static final int head_tipsTextView = 2131296591;
    public static final int home = 2131296600;
    public static final int homeAsUp = 2131296601;
    public static final int icon = 2131296603;
    public static final int icon_group = 2131296604;
    public static final int ifRoom = 2131296616;
    public static final int image = 2131296619;
    public static final int indication = 2131296634;
    public static final int info = 2131296635;
    public static final int italic = 2131296644;
    public static final int item_touch_helper_previous_elevation = 2131296645;
    /**
     * A blank final set in the static block. The name is kept exactly as spelled, and any code
     * that refers to it must use that spelling.
     */
    public static final int keyword_layhout;
    public static final int last_refresh_time = 2131296658;
    public static final int left = 2131296669;
    public static final int line1 = 2131296671;
    public static final int line3 = 2131296672;
    public static final int listMode = 2131296674;
    public static final int list_item = 2131296675;
    public static final int listview_foot_more = 2131296676;
    public static final int listview_foot_progress = 2131296677;
    public static final int listview_header_arrow = 2131296678;
    public static final int listview_header_content = 2131296679;
    public static final int listview_header_progressbar = 2131296680;
    public static final int listview_header_text = 2131296681;
    public static final int loadView = 2131296682;
    public static final int media_actions = 2131296696;
    public static final int message = 2131296699;
    public static final int middle = 2131296700;
    public static final int multiply = 2131296710;
    public static final int never = 2131296718;
    public static final int none = 2131296722;
    public static final int normal = 2131296723;
    public static final int notification_background = 2131296726;
    public static final int notification_main_column = 2131296727;
    public static final int notification_main_column_container = 2131296728;
    public static final int parentPanel = 2131296747;
    public static final int progress_circular = 2131296780;
    public static final int progress_horizontal = 2131296781;
    public static final int promptTV = 2131296782;
    public static final int radio = 2131296788;
    public static final int refresh_status_textview = 2131296800;
    public static final int return_document_detail = 2131296810;
    public static final int return_yinquan = 2131296812;
    public static final int right = 2131296815;
    public static final int right_icon = 2131296816;
    public static final int right_side = 2131296817;
    public static final int screen = 2131296834;
    public static final int scrollIndicatorDown = 2131296837;
    public static final int scrollIndicatorUp = 2131296838;
    public static final int scrollView = 2131296841;
    public static final int search_badge = 2131296844;
    public static final int search_bar = 2131296845;
    public static final int search_button = 2131296846;
    public static final int search_close_btn = 2131296847;
    public static final int search_edit_frame = 2131296848;
    public static final int search_go_btn = 2131296849;
    public static final int search_mag_icon = 2131296850;
    public static final int search_plate = 2131296851;
    public static final int search_src_text = 2131296852;
    public static final int search_voice_btn = 2131296853;
    public static final int select_dialog_listview = 2131296856;
    public static final int shapeLoadingView = 2131296877;
    public static final int shortcut = 2131296879;
    public static final int showCustom = 2131296880;
    public static final int showHome = 2131296881;
    public static final int showTitle = 2131296883;
    public static final int spacer = 2131296899;
    public static final int split_action_bar = 2131296902;
    public static final int src_atop = 2131296907;
    public static final int src_in = 2131296908;
    public static final int src_over = 2131296909;
    public static final int start = 2131296911;
    public static final int status_bar_latest_event_content = 2131296916;
    public static final int submenuarrow = 2131296923;
    public static final int submit_area = 2131296924;
    public static final int tabMode = 2131296931;
    public static final int tag_transition_group = 2131296932;
    public static final int tag_unhandled_key_event_manager = 2131296933;
    public static final int tag_unhandled_key_listeners = 2131296934;
    public static final int text = 2131296942;
    public static final int text2 = 2131296943;
    public static final int textSpacerNoButtons = 2131296944;
    public static final int textSpacerNoTitle = 2131296945;

    /**
     * The last blank final. Its value, 2131296953, comes just below time's 2131296955.
     */
    public static final int thumb;
    public static final int time = 2131296955;
    public static final int title = 2131296958;
    public static final int titleDividerNoCustom = 2131296959;
    public static final int title_layout = 2131296965;
    public static final int title_template = 2131296967;
    public static final int top = 2131296974;
    public static final int topPanel = 2131296975;
    public static final int uniform = 2131296996;
    public static final int up = 2131297000;
    public static final int useLogo = 2131297001;
    public static final int withText = 2131297053;
    public static final int wrap_content = 2131297057;

    static {
        // Java requires each blank final to be assigned exactly once before class initialization
        // finishes, so removing any of these lines stops compilation. For example, article_title
        // gets 2131296349, which lies between activity_chooser_view_content (2131296326) and async
        // (2131296351) and keeps the rising order.
        article_title = 2131296349;
        author = 2131296356;
        create_time = 2131296463;
        description = 2131296485;
        keyword_layhout = 2131296654;
        thumb = 2131296953;
    }
}
