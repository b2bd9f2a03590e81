/*
 * Holds a fixed table of named int constants that other code reads by name, with no logic, state
 * or required call order. The outer final class only wraps one static nested class, and every
 * constant sits in that nested class. The values start at 2131361792 and each later declaration is
 * exactly one higher, so all 316 constants are distinct. Callers compare them with == or use them
 * directly as switch labels. Because they are compile-time constants, users compile against the
 * numbers themselves, not against this class at run time.
 */
package com.norvinia.time_and_attendance;

/**
 * Declares no fields or methods of its own, only the nested Id class, so it is reached only as a
 * qualifier, as in R2.Id.toolbar. It declares no constructor, so the implicit public one exists,
 * but an instance would carry nothing, because every member is static.
 */
public final class R2 {
  /**
   * Being static, this nested class needs no enclosing R2 instance, and its fields are reached
   * through the class name alone. Being final, it cannot be subclassed, so no subclass can add
   * names under this qualifier.
   */
  public static final class Id {
    /**
     * Sets the base of the sequence: a constant's value is this number plus the count of
     * declarations before it. For example, SYM is the sixth declaration, so its value is
     * 2131361792 + 5 = 2131361797.
     */
    public static final int ALT = 2131361792;

    /**
     * Each field here is static final and set from an int literal, which makes it a constant
     * variable under the Java language rules. A compiler copies such values into the classes that
     * use them. If a number here is edited and those classes are not recompiled, they keep the old
     * number and no longer match this table.
     */
    public static final int CTRL = 2131361793;

    public static final int FUNCTION = 2131361794;

    public static final int META = 2131361795;

    public static final int SHIFT = 2131361796;

    public static final int SYM = 2131361797;

    /**
     * Follows the six upper-case names, so it takes offset 6 from the base: 2131361792 + 6 =
     * 2131361798. From here on, the names run in lower or mixed case, but the value still depends
     * only on position in the list.
     */
    public static final int action0 = 2131361798;

    public static final int actionLayout = 2131361799;

    public static final int action_bar = 2131361800;

    public static final int action_bar_activity_content = 2131361801;

    public static final int action_bar_container = 2131361802;

    public static final int action_bar_root = 2131361803;

    public static final int action_bar_spinner = 2131361804;

    public static final int action_bar_subtitle = 2131361805;

    public static final int action_bar_title = 2131361806;

    public static final int action_button = 2131361807;

    public static final int action_container = 2131361808;

    public static final int action_context_bar = 2131361809;

    /**
     * This constant and the next share a long prefix but are separate values, 2131361810 and
     * 2131361811. Code that chooses between them must name the right one, because mixing them up
     * still compiles and just yields the neighbouring number.
     */
    public static final int action_dashboard_to_breakListFragment = 2131361810;

    public static final int action_dashboard_to_jobListFragment = 2131361811;

    public static final int action_divider = 2131361812;

    public static final int action_image = 2131361813;

    /**
     * Its value, 2131361814, sits exactly 22 above the base, matching its position as the
     * twenty-third declaration. This is the same rule that fixes every other entry.
     */
    public static final int action_login_to_content_nav_graph = 2131361814;

    public static final int action_login_to_resetPassword = 2131361815;

    public static final int action_menu_divider = 2131361816;

    public static final int action_menu_presenter = 2131361817;

    public static final int action_mode_bar = 2131361818;

    public static final int action_mode_bar_stub = 2131361819;

    public static final int action_mode_close_button = 2131361820;

    public static final int action_name = 2131361821;

    public static final int action_text = 2131361822;

    public static final int action_type = 2131361823;

    public static final int actions = 2131361824;

    public static final int activity_chooser_view_content = 2131361825;

    public static final int add = 2131361826;

    public static final int address_icon = 2131361827;

    public static final int address_label = 2131361828;

    public static final int adjust_height = 2131361829;

    public static final int adjust_width = 2131361830;

    public static final int alertTitle = 2131361831;

    public static final int all = 2131361832;

    public static final int always = 2131361833;

    public static final int app_icon = 2131361834;

    public static final int app_name_login = 2131361835;

    public static final int async = 2131361836;

    public static final int auto = 2131361837;

    public static final int back_to_login = 2131361838;

    public static final int back_to_login_edittext = 2131361839;

    public static final int barrier = 2131361840;

    public static final int beginning = 2131361841;

    public static final int blocking = 2131361842;

    public static final int bottom = 2131361843;

    public static final int bottom_navigation = 2131361844;

    public static final int breakListFragment = 2131361845;

    public static final int break_action_view_in_clock_out_fragment = 2131361846;

    public static final int break_list = 2131361847;

    public static final int break_list_row_name = 2131361848;

    public static final int break_view_in_work = 2131361849;

    public static final int buttonPanel = 2131361850;

    public static final int camerafragment = 2131361851;

    public static final int cancel_action = 2131361852;

    public static final int center = 2131361853;

    public static final int center_horizontal = 2131361854;

    public static final int center_vertical = 2131361855;

    public static final int chains = 2131361856;

    /**
     * Being a constant expression, a value like this can appear as a case label. Since no two
     * constants in the table share a value, switching over several of them never raises a
     * duplicate-label compile error.
     */
    public static final int checkbox = 2131361857;

    public static final int chronometer = 2131361858;

    public static final int clip_horizontal = 2131361859;

    public static final int clip_vertical = 2131361860;

    public static final int clock_in_view_in_clock_out_fragment = 2131361861;

    public static final int clock_in_view_in_onbreak = 2131361862;

    public static final int clock_in_view_in_work = 2131361863;

    public static final int clock_out_button = 2131361864;

    public static final int clock_out_button_in_break = 2131361865;

    public static final int clock_out_staus_textview = 2131361866;

    public static final int collapseActionView = 2131361867;

    public static final int constraintLayout = 2131361868;

    public static final int container = 2131361869;

    public static final int content = 2131361870;

    public static final int contentPanel = 2131361871;

    public static final int content_host = 2131361872;

    public static final int content_nav_graph = 2131361873;

    public static final int coordinator = 2131361874;

    public static final int custom = 2131361875;

    /**
     * Names that overlap with common words elsewhere, such as custom here, content or parent, are
     * still just ints in this table. Their meaning comes only from how calling code uses the
     * number.
     */
    public static final int customPanel = 2131361876;

    public static final int dark = 2131361877;

    public static final int dashboard = 2131361878;

    public static final int dashboard_view = 2131361879;

    public static final int dataBinding = 2131361880;

    public static final int decor_content_parent = 2131361881;

    public static final int default_activity_button = 2131361882;

    public static final int design_bottom_sheet = 2131361883;

    public static final int design_menu_item_action_area = 2131361884;

    public static final int design_menu_item_action_area_stub = 2131361885;

    public static final int design_menu_item_text = 2131361886;

    public static final int design_navigation_view = 2131361887;

    public static final int details = 2131361888;

    public static final int dimensions = 2131361889;

    public static final int direct = 2131361890;

    public static final int disableHome = 2131361891;

    public static final int drawer_layout = 2131361892;

    public static final int edit_query = 2131361893;

    public static final int email_edittext_login = 2131361894;

    public static final int email_edittext_reset_password = 2131361895;

    public static final int end = 2131361896;

    public static final int end_padder = 2131361897;

    public static final int enterAlways = 2131361898;

    public static final int enterAlwaysCollapsed = 2131361899;

    public static final int error_view = 2131361900;

    public static final int exitUntilCollapsed = 2131361901;

    public static final int expand_activities_button = 2131361902;

    public static final int expand_list = 2131361903;

    public static final int expanded_menu = 2131361904;

    public static final int fill = 2131361905;

    public static final int fill_horizontal = 2131361906;

    public static final int fill_vertical = 2131361907;

    public static final int filled = 2131361908;

    public static final int fixed = 2131361909;

    public static final int fogot_password_edittext = 2131361910;

    public static final int forever = 2131361911;

    public static final int frameLayout = 2131361912;

    public static final int ghost_view = 2131361913;

    public static final int gohome = 2131361914;

    public static final int gone = 2131361915;

    public static final int groupIndicator = 2131361916;

    public static final int group_divider = 2131361917;

    public static final int groups = 2131361918;

    public static final int guideline = 2131361919;

    public static final int home = 2131361920;

    public static final int homeAsUp = 2131361921;

    public static final int hybrid = 2131361922;

    public static final int icon = 2131361923;

    public static final int icon_group = 2131361924;

    public static final int icon_only = 2131361925;

    public static final int id_title = 2131361926;

    public static final int ifRoom = 2131361927;

    public static final int image = 2131361928;

    public static final int imageView = 2131361929;

    public static final int indicator_text_label = 2131361930;

    public static final int info = 2131361931;

    public static final int invisible = 2131361932;

    public static final int italic = 2131361933;

    public static final int item_touch_helper_previous_elevation = 2131361934;

    public static final int jobListFragment = 2131361935;

    public static final int job_path = 2131361936;

    public static final int job_title = 2131361937;

    public static final int labeled = 2131361938;

    public static final int largeLabel = 2131361939;

    public static final int left = 2131361940;

    public static final int light = 2131361941;

    /**
     * The digit inside the name plays no part in the value. The next declaration follows at
     * 2131361943, one higher, because it comes next in the list, whatever digit its name carries.
     */
    public static final int line1 = 2131361942;

    public static final int line3 = 2131361943;

    public static final int listMode = 2131361944;

    public static final int list_item = 2131361945;

    public static final int login = 2131361946;

    public static final int login_button_login = 2131361947;

    public static final int login_view = 2131361948;

    public static final int mapView = 2131361949;

    public static final int masked = 2131361950;

    public static final int media_actions = 2131361951;

    public static final int message = 2131361952;

    public static final int middle = 2131361953;

    public static final int mini = 2131361954;

    public static final int mtrl_child_content_container = 2131361955;

    public static final int mtrl_internal_children_alpha_tag = 2131361956;

    public static final int multiply = 2131361957;

    public static final int nav_controller_view_tag = 2131361958;

    public static final int nav_graph = 2131361959;

    public static final int nav_host_fragment = 2131361960;

    public static final int nav_view = 2131361961;

    public static final int navigation_header_container = 2131361962;

    public static final int never = 2131361963;

    public static final int noNetworkFragment = 2131361964;

    public static final int none = 2131361965;

    public static final int normal = 2131361966;

    public static final int notification_background = 2131361967;

    public static final int notification_main_column = 2131361968;

    public static final int notification_main_column_container = 2131361969;

    public static final int onAttachStateChangeListener = 2131361970;

    public static final int onDateChanged = 2131361971;

    public static final int onbreak_view_in_onbreak = 2131361972;

    public static final int oops = 2131361973;

    public static final int outCircle = 2131361974;

    public static final int outLinear = 2131361975;

    public static final int outline = 2131361976;

    public static final int packed = 2131361977;

    public static final int parallax = 2131361978;

    public static final int parent = 2131361979;

    public static final int parentPanel = 2131361980;

    public static final int parent_matrix = 2131361981;

    public static final int password_edittext_login = 2131361982;

    public static final int percent = 2131361983;

    public static final int picture = 2131361984;

    public static final int pin = 2131361985;

    public static final int primary = 2131361986;

    public static final int privacy_policy = 2131361987;

    public static final int privacy_term = 2131361988;

    public static final int profileImageView = 2131361989;

    /**
     * Differs from profileImageView above only in case and underscores, yet it is a separate
     * constant, 2131361990 against 2131361989. Code meant to refer to one of them still compiles
     * if it names the other, and then gets the other number.
     */
    public static final int profile_image_view = 2131361990;

    public static final int profile_title = 2131361991;

    public static final int progress_circular = 2131361992;

    public static final int progress_horizontal = 2131361993;

    public static final int punch_map_view = 2131361994;

    public static final int punch_status_type = 2131361995;

    public static final int punch_status_view = 2131361996;

    public static final int punch_time_view = 2131361997;

    public static final int radio = 2131361998;

    /**
     * Shows a decimal carry with no gap: this is 2131361999 and the next is 2131362000. The
     * sequence is a plain count, so there is no digit pattern to rely on beyond adding one per
     * declaration.
     */
    public static final int resetPassword = 2131361999;

    public static final int reset_password_edittext = 2131362000;

    public static final int resume_view_in_onbreak = 2131362001;

    public static final int retry_button = 2131362002;

    public static final int right = 2131362003;

    public static final int right_icon = 2131362004;

    public static final int right_side = 2131362005;

    public static final int satellite = 2131362006;

    public static final int save_image_matrix = 2131362007;

    public static final int save_non_transition_alpha = 2131362008;

    public static final int save_scale_type = 2131362009;

    public static final int schedule = 2131362010;

    public static final int screen = 2131362011;

    public static final int scroll = 2131362012;

    public static final int scrollIndicatorDown = 2131362013;

    public static final int scrollIndicatorUp = 2131362014;

    public static final int scrollView = 2131362015;

    public static final int scrollable = 2131362016;

    public static final int search_badge = 2131362017;

    public static final int search_bar = 2131362018;

    public static final int search_button = 2131362019;

    public static final int search_close_btn = 2131362020;

    public static final int search_edit_frame = 2131362021;

    public static final int search_go_btn = 2131362022;

    public static final int search_mag_icon = 2131362023;

    public static final int search_plate = 2131362024;

    public static final int search_src_text = 2131362025;

    public static final int search_voice_btn = 2131362026;

    public static final int select_dialog_listview = 2131362027;

    public static final int selected = 2131362028;

    public static final int seperator_line = 2131362029;

    public static final int shortcut = 2131362030;

    public static final int showCustom = 2131362031;

    public static final int showHome = 2131362032;

    public static final int showTitle = 2131362033;

    public static final int show_hide_button = 2131362034;

    public static final int show_hide_button_in_break = 2131362035;

    public static final int show_hide_button_in_work = 2131362036;

    public static final int show_list_button = 2131362037;

    /**
     * Holds 2131362038, offset 246 from the base, so it is the 247th declaration. The same
     * arithmetic locates any entry without scanning, as long as the one-per-step run stays
     * unbroken.
     */
    public static final int signOut = 2131362038;

    public static final int smallLabel = 2131362039;

    public static final int snackbar_action = 2131362040;

    public static final int snackbar_text = 2131362041;

    public static final int snap = 2131362042;

    public static final int snapMargins = 2131362043;

    public static final int spacer = 2131362044;

    public static final int spinner = 2131362045;

    public static final int spinnerLayout = 2131362046;

    public static final int split_action_bar = 2131362047;

    public static final int spread = 2131362048;

    public static final int spread_inside = 2131362049;

    public static final int src_atop = 2131362050;

    public static final int src_in = 2131362051;

    public static final int src_over = 2131362052;

    public static final int standard = 2131362053;

    public static final int start = 2131362054;

    public static final int statusColor = 2131362055;

    public static final int status_bar_latest_event_content = 2131362056;

    public static final int stretch = 2131362057;

    public static final int submenuarrow = 2131362058;

    public static final int submit_area = 2131362059;

    public static final int submit_button = 2131362060;

    public static final int tabMode = 2131362061;

    public static final int tag_transition_group = 2131362062;

    public static final int tag_unhandled_key_event_manager = 2131362063;

    public static final int tag_unhandled_key_listeners = 2131362064;

    public static final int termsOfService = 2131362065;

    public static final int terrain = 2131362066;

    public static final int text = 2131362067;

    public static final int text2 = 2131362068;

    public static final int textSpacerNoButtons = 2131362069;

    public static final int textSpacerNoTitle = 2131362070;

    /**
     * Like every field in the class, this is public, so any code can read it. Because it is final,
     * no code can assign to it, and the whole table stays the same for the life of the program.
     */
    public static final int textStart = 2131362071;

    public static final int textWatcher = 2131362072;

    public static final int text_input_password_toggle = 2131362073;

    public static final int textinput_counter = 2131362074;

    public static final int textinput_error = 2131362075;

    public static final int textinput_helper_text = 2131362076;

    public static final int texture = 2131362077;

    public static final int time = 2131362078;

    public static final int timeoff = 2131362079;

    public static final int timesheet = 2131362080;

    public static final int title = 2131362081;

    public static final int titleDividerNoCustom = 2131362082;

    public static final int title_template = 2131362083;

    public static final int toolbar = 2131362084;

    public static final int toolbar_title = 2131362085;

    public static final int top = 2131362086;

    public static final int topPanel = 2131362087;

    public static final int touch_outside = 2131362088;

    public static final int transfer_view_in_work = 2131362089;

    public static final int transition_current_scene = 2131362090;

    public static final int transition_layout_save = 2131362091;

    public static final int transition_position = 2131362092;

    public static final int transition_scene_layoutid_cache = 2131362093;

    public static final int transition_transform = 2131362094;

    public static final int uniform = 2131362095;

    public static final int unlabeled = 2131362096;

    public static final int up = 2131362097;

    public static final int useLogo = 2131362098;

    public static final int version_textview = 2131362099;

    public static final int view_offset_helper = 2131362100;

    public static final int visible = 2131362101;

    public static final int webview = 2131362102;

    public static final int webviewLayout = 2131362103;

    public static final int wide = 2131362104;

    public static final int withText = 2131362105;

    public static final int wrap = 2131362106;

    /**
     * Ends the table at 2131362107. The count follows as 2131362107 - 2131361792 + 1 = 316. That
     * top value is still 16121540 below Integer.MAX_VALUE (2147483647), so it fits in an int with
     * no overflow.
     */
    public static final int wrap_content = 2131362107;
  }
}
