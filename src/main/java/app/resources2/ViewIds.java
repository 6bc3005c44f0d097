/*
 * Binds each name to an int through a public static final field, giving code a name for each
 * number. Because each initializer is a constant expression, javac copies the number into every
 * class that reads the field, so changing a value here has no effect on a caller until that caller
 * is recompiled. Values climb from 2131296303 to 2131297409 in the same character-code order as
 * the names, with gaps, and all lie below every value in LayoutMenuIds and StringIds.
 */
package app.resources2;

// View resource ids.
public final class ViewIds {
  /**
   * This is the lowest value in the class. A check such as id >= action0 && id <= wrap_content
   * also accepts numbers that no field here holds, for example 2131296311.
   */
  public static final int action0 = 2131296303;

  public static final int action_bar = 2131296304;

  public static final int action_bar_activity_content = 2131296305;

  public static final int action_bar_container = 2131296306;

  public static final int action_bar_root = 2131296307;

  public static final int action_bar_spinner = 2131296308;

  public static final int action_bar_subtitle = 2131296309;

  public static final int action_bar_title = 2131296310;

  public static final int action_container = 2131296312;

  public static final int action_context_bar = 2131296313;

  public static final int action_divider = 2131296315;

  public static final int action_image = 2131296316;

  public static final int action_menu_divider = 2131296317;

  public static final int action_menu_presenter = 2131296318;

  public static final int action_mode_bar = 2131296319;

  public static final int action_mode_bar_stub = 2131296320;

  public static final int action_mode_close_button = 2131296321;

  public static final int action_text = 2131296323;

  public static final int actions = 2131296324;

  public static final int activity_chooser_view_content = 2131296325;

  public static final int activity_main = 2131296326;

  /**
   * The fields add, addCaption, addImage and add_button take 2131296327, 2131296328, 2131296329
   * and 2131296331. The camel-case names sort ahead of add_button by character code, and a gap of
   * one precedes add_button.
   */
  public static final int add = 2131296327;

  public static final int addCaption = 2131296328;

  public static final int addImage = 2131296329;

  public static final int add_button = 2131296331;

  public static final int alertTitle = 2131296338;

  public static final int async = 2131296358;

  public static final int auto = 2131296361;

  public static final int blocking = 2131296367;

  public static final int bottom = 2131296376;

  /**
   * Every field is a bare int, so passing btnBrush where a StringIds or LayoutMenuIds value is
   * expected compiles without complaint. Only the value ranges, which do not overlap across the
   * three classes, tell them apart at run time.
   */
  public static final int btnBrush = 2131296392;

  public static final int btnImage = 2131296397;

  public static final int btnMic = 2131296399;

  public static final int btnTodo = 2131296405;

  public static final int btn_speak = 2131296412;

  public static final int buttonPanel = 2131296415;

  public static final int cancel_action = 2131296422;

  public static final int cardView_grid = 2131296425;

  public static final int cb_todo = 2131296427;

  public static final int center = 2131296436;

  public static final int checkbox = 2131296440;

  public static final int chronometer = 2131296444;

  public static final int container = 2131296461;

  public static final int content = 2131296462;

  public static final int contentPanel = 2131296463;

  public static final int coordinator = 2131296472;

  public static final int createNote = 2131296476;

  public static final int custom = 2131296482;

  public static final int customPanel = 2131296483;

  public static final int date = 2131296491;

  public static final int decor_content_parent = 2131296496;

  public static final int default_activity_button = 2131296497;

  public static final int design_bottom_sheet = 2131296505;

  public static final int design_menu_item_action_area = 2131296506;

  public static final int design_menu_item_action_area_stub = 2131296507;

  public static final int design_menu_item_text = 2131296508;

  public static final int design_navigation_view = 2131296509;

  public static final int edit_query = 2131296555;

  public static final int end = 2131296561;

  public static final int end_padder = 2131296562;

  /**
   * The fields et_note, et_task_title and et_title hold 2131296584, 2131296585 and 2131296587. A
   * slip between these similar names still compiles and simply yields a different id.
   */
  public static final int et_note = 2131296584;

  public static final int et_task_title = 2131296585;

  public static final int et_title = 2131296587;

  public static final int expand_activities_button = 2131296591;

  public static final int expanded_menu = 2131296592;

  public static final int fab = 2131296593;

  public static final int fill = 2131296611;

  public static final int filled = 2131296614;

  public static final int fixed = 2131296620;

  public static final int flContentFrame = 2131296621;

  public static final int forever = 2131296638;

  public static final int ghost_view = 2131296667;

  public static final int gone = 2131296669;

  /**
   * grid_view is 2131296675 and gridview, just below it, is 2131296676. They are two separate
   * fields whose names differ only by an underscore, and swapping them changes the id by one with
   * no compiler error.
   */
  public static final int grid_view = 2131296675;

  public static final int gridview = 2131296676;

  public static final int group_divider = 2131296678;

  public static final int home = 2131296692;

  public static final int icon = 2131296701;

  public static final int icon_group = 2131296709;

  /**
   * id_home (2131296720) and home (2131296692) are distinct values 28 apart, so code that matches
   * one will not match the other.
   */
  public static final int id_home = 2131296720;

  public static final int image = 2131296728;

  public static final int info = 2131296735;

  public static final int invisible = 2131296750;

  public static final int italic = 2131296751;

  public static final int item_touch_helper_previous_elevation = 2131296756;

  public static final int iv_imageThumbnail = 2131296767;

  public static final int iv_ribbon = 2131296777;

  public static final int labeled = 2131296779;

  public static final int largeLabel = 2131296780;

  public static final int left = 2131296788;

  /**
   * The digits in these names do not follow the values: line1 and line3 are the consecutive
   * numbers 2131296791 and 2131296792.
   */
  public static final int line1 = 2131296791;

  public static final int line3 = 2131296792;

  public static final int linearLayout_menu = 2131296799;

  public static final int listMode = 2131296801;

  public static final int list_item = 2131296805;

  public static final int masked = 2131296836;

  public static final int media_actions = 2131296900;

  public static final int message = 2131296904;

  public static final int mini = 2131296910;

  public static final int mtrl_child_content_container = 2131296927;

  public static final int mtrl_internal_children_alpha_tag = 2131296928;

  public static final int multiply = 2131296939;

  /**
   * The navigation_ fields run 2131296946, 2131296948, 2131296949, 2131296952, 2131296955,
   * 2131296958 and 2131296959. LayoutMenuIds.navigation_notes shares the prefix but is a field of
   * another class with value 2131558415, far outside this range.
   */
  public static final int navigation_add = 2131296946;

  public static final int navigation_dashboard = 2131296948;

  public static final int navigation_delete = 2131296949;

  public static final int navigation_header_container = 2131296952;

  public static final int navigation_image = 2131296955;

  public static final int navigation_mic = 2131296958;

  public static final int navigation_notifications = 2131296959;

  public static final int none = 2131296967;

  public static final int normal = 2131296968;

  public static final int notification_background = 2131296971;

  public static final int notification_main_column = 2131296972;

  public static final int notification_main_column_container = 2131296973;

  public static final int outline = 2131296989;

  public static final int packed = 2131296997;

  public static final int paintView = 2131297001;

  public static final int parallax = 2131297002;

  public static final int parent = 2131297003;

  public static final int parentPanel = 2131297004;

  public static final int parent_matrix = 2131297005;

  public static final int percent = 2131297021;

  public static final int pin = 2131297024;

  public static final int progress_circular = 2131297044;

  public static final int progress_horizontal = 2131297045;

  public static final int radio = 2131297048;

  public static final int right = 2131297070;

  public static final int right_icon = 2131297071;

  public static final int right_side = 2131297072;

  public static final int save_non_transition_alpha = 2131297124;

  public static final int screen = 2131297129;

  public static final int scrollIndicatorDown = 2131297131;

  public static final int scrollIndicatorUp = 2131297132;

  public static final int scrollView = 2131297133;

  public static final int scrollable = 2131297134;

  /**
   * The ten search_ fields span 2131297139 to 2131297155 with gaps, so a range test over that span
   * would also accept numbers that no field holds.
   */
  public static final int search_badge = 2131297139;

  public static final int search_bar = 2131297140;

  public static final int search_button = 2131297141;

  public static final int search_close_btn = 2131297142;

  public static final int search_edit_frame = 2131297143;

  public static final int search_go_btn = 2131297144;

  public static final int search_mag_icon = 2131297147;

  public static final int search_plate = 2131297149;

  public static final int search_src_text = 2131297151;

  public static final int search_voice_btn = 2131297155;

  public static final int select_dialog_listview = 2131297161;

  public static final int selected = 2131297162;

  public static final int shortcut = 2131297174;

  public static final int smallLabel = 2131297187;

  public static final int snackbar_action = 2131297188;

  public static final int snackbar_text = 2131297189;

  public static final int spacer = 2131297199;

  public static final int split_action_bar = 2131297201;

  public static final int spread = 2131297202;

  public static final int spread_inside = 2131297203;

  public static final int src_atop = 2131297204;

  public static final int src_in = 2131297205;

  public static final int src_over = 2131297206;

  public static final int start = 2131297208;

  public static final int status_bar_latest_event_content = 2131297209;

  public static final int stretch = 2131297212;

  public static final int submenuarrow = 2131297214;

  public static final int submit_area = 2131297215;

  public static final int tabMode = 2131297220;

  public static final int tag_transition_group = 2131297234;

  public static final int tag_unhandled_key_event_manager = 2131297235;

  public static final int tag_unhandled_key_listeners = 2131297236;

  /**
   * text and text2 are 2131297240 and 2131297241. Meanwhile title at 2131297264, et_title at
   * 2131296587 and tv_title at 2131297351 show that fields with overlapping names hold unrelated
   * numbers.
   */
  public static final int text = 2131297240;

  public static final int text2 = 2131297241;

  public static final int textSpacerNoButtons = 2131297245;

  public static final int textSpacerNoTitle = 2131297246;

  public static final int textinput_counter = 2131297256;

  public static final int textinput_error = 2131297257;

  public static final int textinput_helper_text = 2131297258;

  public static final int time = 2131297262;

  public static final int title = 2131297264;

  public static final int titleDividerNoCustom = 2131297265;

  public static final int title_template = 2131297268;

  public static final int todolist_rv = 2131297272;

  public static final int toolbar = 2131297273;

  public static final int top = 2131297274;

  public static final int topPanel = 2131297275;

  public static final int touch_outside = 2131297276;

  public static final int transition_current_scene = 2131297278;

  public static final int transition_layout_save = 2131297279;

  public static final int transition_position = 2131297280;

  public static final int transition_scene_layoutid_cache = 2131297281;

  public static final int transition_transform = 2131297282;

  /**
   * The fields tv_date, tv_label, tv_notes, tv_title and tv_todo_title are 2131297312, 2131297328,
   * 2131297342, 2131297351 and 2131297354. They are spaced unevenly, so no fixed offset from
   * tv_date yields the others.
   */
  public static final int tv_date = 2131297312;

  public static final int tv_label = 2131297328;

  public static final int tv_notes = 2131297342;

  public static final int tv_title = 2131297351;

  public static final int tv_todo_title = 2131297354;

  public static final int uniform = 2131297373;

  public static final int unlabeled = 2131297374;

  public static final int up = 2131297375;

  public static final int view = 2131297385;

  public static final int view_date = 2131297388;

  public static final int view_offset_helper = 2131297395;

  public static final int visible = 2131297400;

  public static final int wrap = 2131297408;

  /**
   * This is the highest value here, 2131297409, which is 16186238 below Integer.MAX_VALUE
   * (2147483647). Adding 16186239 or more to it in int arithmetic wraps to a negative number.
   */
  public static final int wrap_content = 2131297409;
}
