/*
 * Holds int identifiers of string resources as constants, so code such as FileUtils can pass one
 * to getResources().getString and get the text. Every field is static final and set from a
 * literal, so each use is a compile-time constant that the Java compiler copies into the calling
 * class. A changed value therefore reaches callers only after they are recompiled.
 */
package app.core;

public final class StringResources {

    /**
     * Each value must equal the identifier that the app's resource table gives to the string of
     * the same name. On a mismatch, getString returns a different string or throws
     * Resources.NotFoundException.
     */
    public static final int abc_action_bar_home_description = 0x7f110002;
    public static final int abc_action_bar_up_description = 0x7f110003;
    public static final int abc_action_menu_overflow_description = 0x7f110004;
    public static final int abc_action_mode_done = 0x7f110005;
    public static final int abc_activity_chooser_view_see_all = 0x7f110006;
    public static final int abc_activitychooserview_choose_application = 0x7f110007;
    public static final int abc_capital_off = 0x7f110008;
    public static final int abc_capital_on = 0x7f110009;
    public static final int abc_menu_alt_shortcut_label = 0x7f11000a;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000b;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000c;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000d;
    public static final int abc_menu_function_shortcut_label = 0x7f11000e;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000f;
    public static final int abc_menu_shift_shortcut_label = 0x7f110010;
    public static final int abc_menu_space_shortcut_label = 0x7f110011;
    public static final int abc_menu_sym_shortcut_label = 0x7f110012;
    public static final int abc_prepend_shortcut_label = 0x7f110013;
    public static final int abc_search_hint = 0x7f110014;
    public static final int abc_searchview_description_clear = 0x7f110015;
    public static final int abc_searchview_description_query = 0x7f110016;
    public static final int abc_searchview_description_search = 0x7f110017;
    public static final int abc_searchview_description_submit = 0x7f110018;
    public static final int abc_searchview_description_voice = 0x7f110019;
    public static final int abc_shareactionprovider_share_with = 0x7f11001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001b;
    public static final int abc_toolbar_collapse_description = 0x7f11001c;
    /**
     * The names are listed in ASCII order and the values rise strictly in that same order, with
     * gaps. A new entry placed by name therefore also falls in order by value.
     */
    public static final int app_name = 0x7f110028;
    public static final int appbar_scrolling_view_behavior = 0x7f11002a;
    public static final int bottom_sheet_behavior = 0x7f11002f;
    public static final int character_counter_content_description = 0x7f11003c;
    public static final int character_counter_pattern = 0x7f11003e;
    public static final int error_updating_file = 0x7f1100a6;
    public static final int fab_transformation_scrim_behavior = 0x7f1100ae;
    public static final int fab_transformation_sheet_behavior = 0x7f1100af;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100c1;
    /**
     * FileUtils.openFile reads large_file_error to show a message when a .txt file is longer than
     * maxTextFileSize.
     */
    public static final int large_file_error = 0x7f1100d5;
    public static final int load_file_error_msg = 0x7f110109;
    public static final int loading_file_title_msg = 0x7f11010b;
    public static final int mtrl_chip_close_icon_content_description = 0x7f110145;
    public static final int password_toggle_content_description = 0x7f110180;
    public static final int path_password_eye = 0x7f110181;
    public static final int path_password_eye_mask_strike_through = 0x7f110182;
    public static final int path_password_eye_mask_visible = 0x7f110183;
    public static final int path_password_strike_through = 0x7f110184;
    public static final int save_confirmation_msg = 0x7f1101aa;
    public static final int save_title_msg = 0x7f1101ad;
    public static final int saved_successfull_msg = 0x7f1101ae;
    public static final int search_menu_title = 0x7f1101b0;
    public static final int status_bar_notification_info_overflow = 0x7f110359;
    public static final int tab_text_1 = 0x7f11036b;
    public static final int tab_text_2 = 0x7f11036c;
    public static final int update_confirmation_msg = 0x7f1103ac;
    public static final int update_successfully_msg = 0x7f1103ad;
    public static final int update_title_msg = 0x7f1103ae;
}
