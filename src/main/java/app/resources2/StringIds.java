/*
 * Gives each name a fixed int through a public static final field set from a constant, so javac
 * copies the number into every class that reads it, and a caller keeps an old value until that
 * caller is recompiled. Values climb from 2131820546 to 2131821439 in the character-code order of
 * the names. There are gaps between values, and all of them lie above every value in LayoutMenuIds
 * and ViewIds. No two fields share a value, so any of them can serve as a distinct case label in
 * one switch.
 */
package app.resources2;

// String resource ids.
public final class StringIds {
  /**
   * This is the smallest value in the class. The abc_ fields that follow stay strictly
   * consecutive, one apart, through abc_toolbar_collapse_description at 2131820572.
   */
  public static final int abc_action_bar_home_description = 2131820546;

  public static final int abc_action_bar_up_description = 2131820547;

  public static final int abc_action_menu_overflow_description = 2131820548;

  public static final int abc_action_mode_done = 2131820549;

  public static final int abc_activity_chooser_view_see_all = 2131820550;

  public static final int abc_activitychooserview_choose_application = 2131820551;

  public static final int abc_capital_off = 2131820552;

  public static final int abc_capital_on = 2131820553;

  public static final int abc_menu_alt_shortcut_label = 2131820554;

  public static final int abc_menu_ctrl_shortcut_label = 2131820555;

  public static final int abc_menu_delete_shortcut_label = 2131820556;

  public static final int abc_menu_enter_shortcut_label = 2131820557;

  public static final int abc_menu_function_shortcut_label = 2131820558;

  public static final int abc_menu_meta_shortcut_label = 2131820559;

  public static final int abc_menu_shift_shortcut_label = 2131820560;

  public static final int abc_menu_space_shortcut_label = 2131820561;

  public static final int abc_menu_sym_shortcut_label = 2131820562;

  public static final int abc_prepend_shortcut_label = 2131820563;

  public static final int abc_search_hint = 2131820564;

  public static final int abc_searchview_description_clear = 2131820565;

  public static final int abc_searchview_description_query = 2131820566;

  public static final int abc_searchview_description_search = 2131820567;

  public static final int abc_searchview_description_submit = 2131820568;

  public static final int abc_searchview_description_voice = 2131820569;

  public static final int abc_shareactionprovider_share_with = 2131820570;

  public static final int abc_shareactionprovider_share_with_application = 2131820571;

  public static final int abc_toolbar_collapse_description = 2131820572;

  /**
   * The consecutive run breaks here: app_name is 2131820584, 12 past the field above. It still
   * sorts before appbar_scrolling_view_behavior at 2131820586.
   */
  public static final int app_name = 2131820584;

  public static final int appbar_scrolling_view_behavior = 2131820586;

  public static final int bottom_sheet_behavior = 2131820591;

  public static final int btn_add = 2131820595;

  public static final int character_counter_content_description = 2131820604;

  public static final int character_counter_pattern = 2131820606;

  public static final int fab_transformation_scrim_behavior = 2131820718;

  public static final int fab_transformation_sheet_behavior = 2131820719;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820737;

  public static final int mtrl_chip_close_icon_content_description = 2131820869;

  public static final int password_toggle_content_description = 2131820928;

  public static final int path_password_eye = 2131820929;

  public static final int path_password_eye_mask_strike_through = 2131820930;

  public static final int path_password_eye_mask_visible = 2131820931;

  public static final int path_password_strike_through = 2131820932;

  public static final int save_confirmation_msg = 2131820970;

  public static final int save_title_msg = 2131820973;

  public static final int search_menu_title = 2131820976;

  /**
   * The value jumps from 2131820976 to 2131821401, a gap of 425. A range test bounded by the first
   * and last fields would accept many numbers that no field holds.
   */
  public static final int status_bar_notification_info_overflow = 2131821401;

  /**
   * The title_ fields take 2131821428, 2131821429, 2131821432, 2131821434, 2131821435, 2131821436,
   * 2131821438 and 2131821439, so even names with a shared prefix are not evenly spaced.
   */
  public static final int title_archive = 2131821428;

  public static final int title_brush = 2131821429;

  public static final int title_delete = 2131821432;

  public static final int title_image = 2131821434;

  public static final int title_mic = 2131821435;

  public static final int title_new = 2131821436;

  public static final int title_pin = 2131821438;

  /**
   * This is the largest value here, 2131821439, which is 15662208 below Integer.MAX_VALUE
   * (2147483647). Adding 15662209 or more to it in int arithmetic wraps to a negative number.
   */
  public static final int title_task = 2131821439;
}
