/*
 * Republishes int values held in the nested string class of R as public static final fields with
 * the same names, so callers read each one as StringResources.name. The 411 fields are declared in
 * ASCII order of their names. 362 of them take their value in their own declaration. The other 49
 * are blank finals that the static block at the end assigns, in the same order. There are no
 * methods, and every value is fixed once class initialization finishes: declared initializers run
 * first, then the static block runs from top to bottom.
 */
package app.resources3;

/**
 * Declared final so it cannot be subclassed. It holds only static fields, so it works as a
 * namespace, and nothing here depends on an instance.
 */
public final class StringResources {
    /**
     * The value comes from R.string under the identical name. If R.string declares that name as a
     * constant variable, this field is a compile-time constant that callers inline. Otherwise its
     * value is read once, while this class initializes. Renaming a field here means renaming the
     * right-hand reference too, because the field name alone does not link the two.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    /**
     * abc_activity_chooser_view_see_all comes before abc_activitychooserview_choose_application.
     * After the shared start abc_activity, the underscore (code 95) sorts before the letter c
     * (code 99). New fields belong at the place this same byte comparison gives them.
     */
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    public static final int album_title_bookmarks = R.string.album_title_bookmarks;
    public static final int album_title_files = R.string.album_title_files;
    public static final int album_title_history = R.string.album_title_history;
    public static final int album_title_home = R.string.album_title_home;
    public static final int album_untitled = R.string.album_untitled;
    /**
     * First blank final: it has no initializer, so Java's definite-assignment rules require
     * exactly one assignment in the static block below. Deleting that assignment or adding a
     * second one is a compile error. It is not a constant variable, so it cannot be a switch case
     * label or an annotation element value. Reads from other classes go through this class at run
     * time instead of being inlined.
     */
    public static final int app_cancel;
    /**
     * Like app_cancel, this value appears only after the static block has run. Code that reaches
     * this field earlier, during a circular class initialization, would read the int default 0.
     */
    public static final int app_name;
    /**
     * app_ok sorts after app_name because o follows n. The three app_ blank finals are assigned
     * first in the static block for the same reason.
     */
    public static final int app_ok;
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    public static final int bs_more = R.string.bs_more;
    public static final int cancel_button_label = R.string.cancel_button_label;
    public static final int character_counter_content_description = R.string.character_counter_content_description;
    public static final int character_counter_pattern = R.string.character_counter_pattern;
    public static final int choose_button_label = R.string.choose_button_label;
    public static final int clear_menu_done_all = R.string.clear_menu_done_all;
    public static final int clear_summary = R.string.clear_summary;
    public static final int clear_summary_deleteDatabase = R.string.clear_summary_deleteDatabase;
    public static final int clear_summary_quit = R.string.clear_summary_quit;
    public static final int clear_title_bookmark = R.string.clear_title_bookmark;
    public static final int clear_title_cache = R.string.clear_title_cache;
    public static final int clear_title_cookie = R.string.clear_title_cookie;
    /**
     * This blank final stays at its sorted place among initialized neighbours instead of being
     * grouped with the other blank ones. clear_title_deleteDatabase comes before
     * clear_title_history because d (100) precedes h (104). Its assignment sits at the matching
     * position in the static block, fourth after the three app_ entries.
     */
    public static final int clear_title_deleteDatabase;
    public static final int clear_title_history = R.string.clear_title_history;
    public static final int clear_title_indexedDB = R.string.clear_title_indexedDB;
    public static final int clear_title_quit = R.string.clear_title_quit;
    public static final int color_blue = R.string.color_blue;
    public static final int color_brown = R.string.color_brown;
    public static final int color_green = R.string.color_green;
    public static final int color_grey = R.string.color_grey;
    public static final int color_lime = R.string.color_lime;
    public static final int color_orange = R.string.color_orange;
    public static final int color_pink = R.string.color_pink;
    public static final int color_purple = R.string.color_purple;
    public static final int color_red = R.string.color_red;
    public static final int color_teal = R.string.color_teal;
    public static final int color_yellow = R.string.color_yellow;
    public static final int com_crashlytics_android_build_id = R.string.com_crashlytics_android_build_id;
    public static final int default_dir = R.string.default_dir;
    public static final int default_url = R.string.default_url;
    /**
     * Four define_ fields, one for each prefix used by the library_ groups further down. Each of
     * those four prefixes has exactly one define_ entry here.
     */
    public static final int define_AndroidIconics = R.string.define_AndroidIconics;
    public static final int define_fastadapter = R.string.define_fastadapter;
    public static final int define_materialdrawer = R.string.define_materialdrawer;
    public static final int define_materialize = R.string.define_materialize;
    /**
     * dialogHelp_tipTitle comes before every dialog_ field because uppercase H (72) sorts before
     * the underscore (95) in ASCII. A case-insensitive comparison would put it after them, since
     * lowercase h (104) follows the underscore.
     */
    public static final int dialogHelp_tipTitle = R.string.dialogHelp_tipTitle;
    public static final int dialog_button_custom = R.string.dialog_button_custom;
    public static final int dialog_content_resubmission = R.string.dialog_content_resubmission;
    public static final int dialog_content_ssl_error = R.string.dialog_content_ssl_error;
    public static final int dialog_extension_hint = R.string.dialog_extension_hint;
    public static final int dialog_sign_in_password = R.string.dialog_sign_in_password;
    public static final int dialog_sign_in_username = R.string.dialog_sign_in_username;
    public static final int dialog_sortDate = R.string.dialog_sortDate;
    public static final int dialog_sortIcon = R.string.dialog_sortIcon;
    public static final int dialog_sortName = R.string.dialog_sortName;
    /**
     * dialog_title_download and dialog_title_hint are consecutive blank finals, and the static
     * block assigns them back to back. Both lists keep one order, so comparing them side by side
     * shows whether an assignment is missing.
     */
    public static final int dialog_title_download;
    public static final int dialog_title_hint;
    public static final int dialog_title_sign_in = R.string.dialog_title_sign_in;
    public static final int dialog_toggle_reload = R.string.dialog_toggle_reload;
    public static final int dialog_url_hint = R.string.dialog_url_hint;
    /**
     * Four blank finals in a row. download_not_allowed comes before downloading_failed because,
     * after the shared start download, the underscore (95) sorts before i (105). A name whose word
     * ends earlier still lands first.
     */
    public static final int download_completed;
    public static final int download_not_allowed;
    public static final int downloading_failed;
    public static final int enter_text_to_search;
    public static final int error_dir_access = R.string.error_dir_access;
    public static final int expand_button_title = R.string.expand_button_title;
    public static final int export_bookmarks = R.string.export_bookmarks;
    public static final int export_whitelistAdBlock = R.string.export_whitelistAdBlock;
    public static final int export_whitelistCookie = R.string.export_whitelistCookie;
    public static final int export_whitelistJS = R.string.export_whitelistJS;
    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
    public static final int hello_blank_fragment = R.string.hello_blank_fragment;
    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
    /**
     * hint_database is the only blank final between hide_bottom_view_on_scroll_behavior and
     * label_parent_dir. hide_ sorts ahead of hint_ because d (100) precedes n (110).
     */
    public static final int hint_database;
    /**
     * label_parent_dir comes before label_parent_directory because a name that is a prefix of
     * another always sorts first.
     */
    public static final int label_parent_dir = R.string.label_parent_dir;
    public static final int label_parent_directory = R.string.label_parent_directory;
    public static final int last_edit = R.string.last_edit;
    /**
     * Start of 44 library_ fields: four prefixes, each with the same eleven suffixes in the same
     * order, from author through year. Adding a suffix to one group but not the others breaks this
     * pattern. A new group means inserting eleven fields at its prefix's sorted place. The prefix
     * starting with uppercase A leads because A (65) sorts before any lowercase letter.
     */
    public static final int library_AndroidIconics_author = R.string.library_AndroidIconics_author;
    public static final int library_AndroidIconics_authorWebsite = R.string.library_AndroidIconics_authorWebsite;
    public static final int library_AndroidIconics_isOpenSource = R.string.library_AndroidIconics_isOpenSource;
    public static final int library_AndroidIconics_libraryDescription = R.string.library_AndroidIconics_libraryDescription;
    public static final int library_AndroidIconics_libraryName = R.string.library_AndroidIconics_libraryName;
    public static final int library_AndroidIconics_libraryVersion = R.string.library_AndroidIconics_libraryVersion;
    public static final int library_AndroidIconics_libraryWebsite = R.string.library_AndroidIconics_libraryWebsite;
    public static final int library_AndroidIconics_licenseId = R.string.library_AndroidIconics_licenseId;
    public static final int library_AndroidIconics_owner = R.string.library_AndroidIconics_owner;
    public static final int library_AndroidIconics_repositoryLink = R.string.library_AndroidIconics_repositoryLink;
    public static final int library_AndroidIconics_year = R.string.library_AndroidIconics_year;
    public static final int library_fastadapter_author = R.string.library_fastadapter_author;
    public static final int library_fastadapter_authorWebsite = R.string.library_fastadapter_authorWebsite;
    public static final int library_fastadapter_isOpenSource = R.string.library_fastadapter_isOpenSource;
    public static final int library_fastadapter_libraryDescription = R.string.library_fastadapter_libraryDescription;
    public static final int library_fastadapter_libraryName = R.string.library_fastadapter_libraryName;
    public static final int library_fastadapter_libraryVersion = R.string.library_fastadapter_libraryVersion;
    public static final int library_fastadapter_libraryWebsite = R.string.library_fastadapter_libraryWebsite;
    public static final int library_fastadapter_licenseId = R.string.library_fastadapter_licenseId;
    public static final int library_fastadapter_owner = R.string.library_fastadapter_owner;
    public static final int library_fastadapter_repositoryLink = R.string.library_fastadapter_repositoryLink;
    public static final int library_fastadapter_year = R.string.library_fastadapter_year;
    /**
     * The materialdrawer group comes before the materialize group because, after the shared start
     * material, d (100) precedes i (105).
     */
    public static final int library_materialdrawer_author = R.string.library_materialdrawer_author;
    public static final int library_materialdrawer_authorWebsite = R.string.library_materialdrawer_authorWebsite;
    public static final int library_materialdrawer_isOpenSource = R.string.library_materialdrawer_isOpenSource;
    public static final int library_materialdrawer_libraryDescription = R.string.library_materialdrawer_libraryDescription;
    public static final int library_materialdrawer_libraryName = R.string.library_materialdrawer_libraryName;
    public static final int library_materialdrawer_libraryVersion = R.string.library_materialdrawer_libraryVersion;
    public static final int library_materialdrawer_libraryWebsite = R.string.library_materialdrawer_libraryWebsite;
    public static final int library_materialdrawer_licenseId = R.string.library_materialdrawer_licenseId;
    public static final int library_materialdrawer_owner = R.string.library_materialdrawer_owner;
    public static final int library_materialdrawer_repositoryLink = R.string.library_materialdrawer_repositoryLink;
    public static final int library_materialdrawer_year = R.string.library_materialdrawer_year;
    public static final int library_materialize_author = R.string.library_materialize_author;
    public static final int library_materialize_authorWebsite = R.string.library_materialize_authorWebsite;
    public static final int library_materialize_isOpenSource = R.string.library_materialize_isOpenSource;
    public static final int library_materialize_libraryDescription = R.string.library_materialize_libraryDescription;
    public static final int library_materialize_libraryName = R.string.library_materialize_libraryName;
    public static final int library_materialize_libraryVersion = R.string.library_materialize_libraryVersion;
    public static final int library_materialize_libraryWebsite = R.string.library_materialize_libraryWebsite;
    public static final int library_materialize_licenseId = R.string.library_materialize_licenseId;
    public static final int library_materialize_owner = R.string.library_materialize_owner;
    public static final int library_materialize_repositoryLink = R.string.library_materialize_repositoryLink;
    public static final int library_materialize_year = R.string.library_materialize_year;
    /**
     * list_empty follows every library_ field because s (115) sorts after b (98) at the third
     * character.
     */
    public static final int list_empty = R.string.list_empty;
    /**
     * main_menu_new_tab comes before main_menu_new_tabOpen because the shorter name is a prefix of
     * the longer one.
     */
    public static final int main_menu_new_tab = R.string.main_menu_new_tab;
    public static final int main_menu_new_tabOpen = R.string.main_menu_new_tabOpen;
    public static final int main_menu_tabPreview = R.string.main_menu_tabPreview;
    public static final int main_omnibox_input_hint = R.string.main_omnibox_input_hint;
    /**
     * material_drawer_ fields follow the main_ ones because i (105) precedes t (116) at the third
     * character.
     */
    public static final int material_drawer_close = R.string.material_drawer_close;
    public static final int material_drawer_open = R.string.material_drawer_open;
    public static final int menu_blank = R.string.menu_blank;
    public static final int menu_closeTab = R.string.menu_closeTab;
    public static final int menu_copy_link = R.string.menu_copy_link;
    public static final int menu_delete = R.string.menu_delete;
    public static final int menu_delete_list = R.string.menu_delete_list;
    public static final int menu_download = R.string.menu_download;
    /**
     * menu_edit and menu_open_with are the only blank finals among the menu_ fields. The static
     * block assigns them consecutively, right after hint_database.
     */
    public static final int menu_edit;
    public static final int menu_fav = R.string.menu_fav;
    public static final int menu_filter = R.string.menu_filter;
    public static final int menu_openFav = R.string.menu_openFav;
    /**
     * menu_open_with follows menu_openFav because uppercase F (70) sorts before the underscore
     * (95). It precedes menu_other_help because p (112) sorts before t (116).
     */
    public static final int menu_open_with;
    public static final int menu_other_help = R.string.menu_other_help;
    public static final int menu_other_searchSite = R.string.menu_other_searchSite;
    public static final int menu_quit = R.string.menu_quit;
    public static final int menu_save_as = R.string.menu_save_as;
    public static final int menu_save_bookmark = R.string.menu_save_bookmark;
    public static final int menu_save_home = R.string.menu_save_home;
    public static final int menu_save_pdf = R.string.menu_save_pdf;
    public static final int menu_save_screenshot = R.string.menu_save_screenshot;
    public static final int menu_sc = R.string.menu_sc;
    /**
     * menu_share comes before menu_shareClipboard, a longer name with the same start.
     * menu_shareClipboard comes before menu_share_link because C (67) sorts before the underscore
     * (95).
     */
    public static final int menu_share = R.string.menu_share;
    public static final int menu_shareClipboard = R.string.menu_shareClipboard;
    public static final int menu_share_link = R.string.menu_share_link;
    public static final int menu_share_pdf = R.string.menu_share_pdf;
    public static final int menu_share_pdfToast = R.string.menu_share_pdfToast;
    public static final int menu_share_screenshot = R.string.menu_share_screenshot;
    public static final int menu_sort = R.string.menu_sort;
    /**
     * mtrl_chip_close_icon_content_description follows the menu_ run because t (116) sorts after e
     * (101) at the second character.
     */
    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    /**
     * Three blank finals in a row. not_allowed_to_open_url is followed by
     * notification_content_holder because the underscore (95) after not sorts before i (105).
     */
    public static final int no_option_selected;
    public static final int not_allowed_to_download_file;
    public static final int not_allowed_to_open_url;
    public static final int notification_content_holder = R.string.notification_content_holder;
    public static final int notification_content_holderTitle = R.string.notification_content_holderTitle;
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    public static final int path_password_eye = R.string.path_password_eye;
    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static final int path_password_strike_through = R.string.path_password_strike_through;
    public static final int phone_app_block_help = R.string.phone_app_block_help;
    public static final int phone_app_disabel_info = R.string.phone_app_disabel_info;
    public static final int phone_lbl_app_access_denied = R.string.phone_lbl_app_access_denied;
    /**
     * pref_default_display_name comes before pref_description_social_recommendations because f
     * (102) precedes s (115) after the shared start pref_de.
     */
    public static final int pref_default_display_name = R.string.pref_default_display_name;
    public static final int pref_description_social_recommendations = R.string.pref_description_social_recommendations;
    public static final int pref_header_data_sync = R.string.pref_header_data_sync;
    public static final int pref_header_general = R.string.pref_header_general;
    public static final int pref_header_notifications = R.string.pref_header_notifications;
    public static final int pref_ringtone_silent = R.string.pref_ringtone_silent;
    public static final int pref_title_add_friends_to_messages = R.string.pref_title_add_friends_to_messages;
    public static final int pref_title_display_name = R.string.pref_title_display_name;
    public static final int pref_title_new_message_notifications = R.string.pref_title_new_message_notifications;
    public static final int pref_title_ringtone = R.string.pref_title_ringtone;
    public static final int pref_title_social_recommendations = R.string.pref_title_social_recommendations;
    public static final int pref_title_sync_frequency = R.string.pref_title_sync_frequency;
    public static final int pref_title_system_sync_settings = R.string.pref_title_system_sync_settings;
    public static final int pref_title_vibrate = R.string.pref_title_vibrate;
    public static final int search_hint = R.string.search_hint;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int setting_filter = R.string.setting_filter;
    public static final int setting_filter_summary = R.string.setting_filter_summary;
    /**
     * The numbered gesture fields use two-digit suffixes, 01 to 10, so byte order matches numeric
     * order: _10 lands after _09 because 1 (49) is greater than 0 (48). With single digits, _10
     * would sort between _1 and _2.
     */
    public static final int setting_gesture_01 = R.string.setting_gesture_01;
    public static final int setting_gesture_02 = R.string.setting_gesture_02;
    public static final int setting_gesture_03 = R.string.setting_gesture_03;
    public static final int setting_gesture_04 = R.string.setting_gesture_04;
    public static final int setting_gesture_05 = R.string.setting_gesture_05;
    public static final int setting_gesture_06 = R.string.setting_gesture_06;
    public static final int setting_gesture_07 = R.string.setting_gesture_07;
    public static final int setting_gesture_08 = R.string.setting_gesture_08;
    public static final int setting_gesture_09 = R.string.setting_gesture_09;
    public static final int setting_gesture_10 = R.string.setting_gesture_10;
    /**
     * The direction suffixes come after the numbered ones because lowercase letters (97 and up)
     * sort after digits (48 to 57). setting_gestures comes next, since the underscore after
     * gesture (95) precedes s (115).
     */
    public static final int setting_gesture_down = R.string.setting_gesture_down;
    public static final int setting_gesture_left = R.string.setting_gesture_left;
    public static final int setting_gesture_right = R.string.setting_gesture_right;
    public static final int setting_gesture_up = R.string.setting_gesture_up;
    public static final int setting_gestures = R.string.setting_gestures;
    public static final int setting_gestures_use_summary = R.string.setting_gestures_use_summary;
    public static final int setting_gestures_use_title = R.string.setting_gestures_use_title;
    /**
     * setting_hideNav_ fields come before setting_hide_ fields because uppercase N (78) sorts
     * before the underscore (95).
     */
    public static final int setting_hideNav_always = R.string.setting_hideNav_always;
    public static final int setting_hideNav_toolbar = R.string.setting_hideNav_toolbar;
    public static final int setting_hide_always = R.string.setting_hide_always;
    public static final int setting_hide_down = R.string.setting_hide_down;
    public static final int setting_hide_never = R.string.setting_hide_never;
    /**
     * setting_label is the only blank final between setting_hide_never and the setting_overView
     * fields.
     */
    public static final int setting_label;
    public static final int setting_overView = R.string.setting_overView;
    public static final int setting_overView_hide_summary = R.string.setting_overView_hide_summary;
    public static final int setting_overView_hide_title = R.string.setting_overView_hide_title;
    public static final int setting_overView_onStart_summary = R.string.setting_overView_onStart_summary;
    public static final int setting_overView_onStart_title = R.string.setting_overView_onStart_title;
    public static final int setting_overView_place_summary = R.string.setting_overView_place_summary;
    public static final int setting_overView_place_title = R.string.setting_overView_place_title;
    public static final int setting_summary_adblock = R.string.setting_summary_adblock;
    public static final int setting_summary_appSettings = R.string.setting_summary_appSettings;
    public static final int setting_summary_background = R.string.setting_summary_background;
    public static final int setting_summary_changelog = R.string.setting_summary_changelog;
    public static final int setting_summary_clear_control = R.string.setting_summary_clear_control;
    public static final int setting_summary_community = R.string.setting_summary_community;
    public static final int setting_summary_confirm_exit = R.string.setting_summary_confirm_exit;
    public static final int setting_summary_confirm_tab_close = R.string.setting_summary_confirm_tab_close;
    public static final int setting_summary_cookie = R.string.setting_summary_cookie;
    public static final int setting_summary_cookie_delete = R.string.setting_summary_cookie_delete;
    public static final int setting_summary_data = R.string.setting_summary_data;
    public static final int setting_summary_export_database = R.string.setting_summary_export_database;
    public static final int setting_summary_font = R.string.setting_summary_font;
    public static final int setting_summary_hide = R.string.setting_summary_hide;
    public static final int setting_summary_history = R.string.setting_summary_history;
    public static final int setting_summary_images = R.string.setting_summary_images;
    public static final int setting_summary_inverted = R.string.setting_summary_inverted;
    public static final int setting_summary_javascript = R.string.setting_summary_javascript;
    public static final int setting_summary_license = R.string.setting_summary_license;
    public static final int setting_summary_location = R.string.setting_summary_location;
    public static final int setting_summary_nav_pos = R.string.setting_summary_nav_pos;
    public static final int setting_summary_nav_pos_center = R.string.setting_summary_nav_pos_center;
    public static final int setting_summary_nav_pos_left = R.string.setting_summary_nav_pos_left;
    public static final int setting_summary_nav_pos_right = R.string.setting_summary_nav_pos_right;
    public static final int setting_summary_nav_show = R.string.setting_summary_nav_show;
    public static final int setting_summary_remote = R.string.setting_summary_remote;
    public static final int setting_summary_reopenLastTab = R.string.setting_summary_reopenLastTab;
    public static final int setting_summary_save_data = R.string.setting_summary_save_data;
    public static final int setting_summary_search_engine = R.string.setting_summary_search_engine;
    /**
     * The search-engine summary fields differ only in the suffix after
     * setting_summary_search_engine_, and they are listed in byte order of that suffix. The _de
     * variant comes right after its base name because a name that is a prefix of another sorts
     * first.
     */
    public static final int setting_summary_search_engine_baidu = R.string.setting_summary_search_engine_baidu;
    public static final int setting_summary_search_engine_bing = R.string.setting_summary_search_engine_bing;
    public static final int setting_summary_search_engine_duckduckgo = R.string.setting_summary_search_engine_duckduckgo;
    public static final int setting_summary_search_engine_ecosia = R.string.setting_summary_search_engine_ecosia;
    public static final int setting_summary_search_engine_google = R.string.setting_summary_search_engine_google;
    public static final int setting_summary_search_engine_qwant = R.string.setting_summary_search_engine_qwant;
    public static final int setting_summary_search_engine_searx = R.string.setting_summary_search_engine_searx;
    public static final int setting_summary_search_engine_startpage = R.string.setting_summary_search_engine_startpage;
    public static final int setting_summary_search_engine_startpage_de = R.string.setting_summary_search_engine_startpage_de;
    /**
     * setting_summary_start_control follows every search_engine field because e (101) precedes t
     * (116) at the second letter of the suffix.
     */
    public static final int setting_summary_start_control = R.string.setting_summary_start_control;
    public static final int setting_summary_tab = R.string.setting_summary_tab;
    public static final int setting_summary_tab_confirmation = R.string.setting_summary_tab_confirmation;
    public static final int setting_summary_themeColor = R.string.setting_summary_themeColor;
    public static final int setting_summary_themeDark = R.string.setting_summary_themeDark;
    public static final int setting_summary_toolbarShow = R.string.setting_summary_toolbarShow;
    public static final int setting_summary_ui = R.string.setting_summary_ui;
    public static final int setting_summary_whitelist = R.string.setting_summary_whitelist;
    public static final int setting_summary_whitelistCookie = R.string.setting_summary_whitelistCookie;
    public static final int setting_summary_whitelistJS = R.string.setting_summary_whitelistJS;
    public static final int setting_title_adblock = R.string.setting_title_adblock;
    public static final int setting_title_app = R.string.setting_title_app;
    /**
     * setting_title_appSettings sorts directly after setting_title_app, its own prefix. It and
     * setting_title_clear_control, setting_title_general and setting_title_start_control are the
     * four blank finals in the setting_title_ run. The static block assigns all four
     * consecutively.
     */
    public static final int setting_title_appSettings;
    public static final int setting_title_background = R.string.setting_title_background;
    public static final int setting_title_behavior = R.string.setting_title_behavior;
    public static final int setting_title_browser = R.string.setting_title_browser;
    public static final int setting_title_clear_control;
    public static final int setting_title_community = R.string.setting_title_community;
    public static final int setting_title_confirm_exit = R.string.setting_title_confirm_exit;
    public static final int setting_title_confirm_tab_close = R.string.setting_title_confirm_tab_close;
    public static final int setting_title_cookie = R.string.setting_title_cookie;
    public static final int setting_title_data = R.string.setting_title_data;
    public static final int setting_title_export_database = R.string.setting_title_export_database;
    public static final int setting_title_export_whitelist = R.string.setting_title_export_whitelist;
    public static final int setting_title_export_whitelistCookie = R.string.setting_title_export_whitelistCookie;
    public static final int setting_title_export_whitelistJS = R.string.setting_title_export_whitelistJS;
    public static final int setting_title_font = R.string.setting_title_font;
    public static final int setting_title_general;
    public static final int setting_title_hideToolbar = R.string.setting_title_hideToolbar;
    public static final int setting_title_history = R.string.setting_title_history;
    public static final int setting_title_images = R.string.setting_title_images;
    public static final int setting_title_import_database = R.string.setting_title_import_database;
    public static final int setting_title_import_whitelist = R.string.setting_title_import_whitelist;
    public static final int setting_title_import_whitelistCookie = R.string.setting_title_import_whitelistCookie;
    public static final int setting_title_import_whitelistJS = R.string.setting_title_import_whitelistJS;
    public static final int setting_title_inverted = R.string.setting_title_inverted;
    public static final int setting_title_javascript = R.string.setting_title_javascript;
    public static final int setting_title_license = R.string.setting_title_license;
    public static final int setting_title_location = R.string.setting_title_location;
    public static final int setting_title_nav = R.string.setting_title_nav;
    public static final int setting_title_nav_pos = R.string.setting_title_nav_pos;
    public static final int setting_title_nav_show = R.string.setting_title_nav_show;
    public static final int setting_title_others = R.string.setting_title_others;
    public static final int setting_title_remote = R.string.setting_title_remote;
    public static final int setting_title_reopenLastTab = R.string.setting_title_reopenLastTab;
    public static final int setting_title_save_data = R.string.setting_title_save_data;
    public static final int setting_title_search_engine = R.string.setting_title_search_engine;
    public static final int setting_title_start_control;
    public static final int setting_title_tab = R.string.setting_title_tab;
    public static final int setting_title_tab_close_confirmation = R.string.setting_title_tab_close_confirmation;
    public static final int setting_title_theme = R.string.setting_title_theme;
    public static final int setting_title_themeColor = R.string.setting_title_themeColor;
    public static final int setting_title_themeDark = R.string.setting_title_themeDark;
    public static final int setting_title_toolbar = R.string.setting_title_toolbar;
    public static final int setting_title_toolbarShow = R.string.setting_title_toolbarShow;
    public static final int setting_title_ui = R.string.setting_title_ui;
    public static final int setting_title_whitelist = R.string.setting_title_whitelist;
    public static final int setting_title_whitelistCookie = R.string.setting_title_whitelistCookie;
    public static final int setting_title_whitelistJS = R.string.setting_title_whitelistJS;
    /**
     * The sp_ run holds 15 fields, 12 of them blank finals. Only sp_clear_bookmark, sp_clear_quit
     * and sp_desktop_view have an initializer. Most changes to this group therefore also need an
     * edit in the static block.
     */
    public static final int sp_ad_block;
    public static final int sp_clear_bookmark = R.string.sp_clear_bookmark;
    public static final int sp_clear_cache;
    public static final int sp_clear_cookie;
    public static final int sp_clear_history;
    public static final int sp_clear_quit = R.string.sp_clear_quit;
    /**
     * sp_cookies follows the sp_clear_ fields because l (108) sorts before o (111) after the
     * shared start sp_c.
     */
    public static final int sp_cookies;
    public static final int sp_desktop_view = R.string.sp_desktop_view;
    public static final int sp_images;
    public static final int sp_javascript;
    public static final int sp_location;
    public static final int sp_savedata;
    public static final int sp_search_engine;
    /**
     * sp_search_engine_custom comes right after sp_search_engine, its prefix. Both are blank
     * finals and are assigned in that order.
     */
    public static final int sp_search_engine_custom;
    public static final int sp_tab_confirmation;
    /**
     * status_bar_notification_info_overflow follows the sp_ run because p (112) sorts before t
     * (116) at the second character.
     */
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int summary_collapsed_preference_list = R.string.summary_collapsed_preference_list;
    public static final int title_activity_bookmark = R.string.title_activity_bookmark;
    public static final int title_activity_download = R.string.title_activity_download;
    public static final int title_activity_history = R.string.title_activity_history;
    public static final int title_activity_settings = R.string.title_activity_settings;
    public static final int title_dashboard = R.string.title_dashboard;
    public static final int title_database = R.string.title_database;
    public static final int title_home = R.string.title_home;
    public static final int title_notifications = R.string.title_notifications;
    /**
     * The toast_ run has 39 fields, 15 of them blank finals. The static block assigns those 15 in
     * the same sorted order, from toast_clear to toast_wait_a_minute.
     */
    public static final int toast_add_to_home_failed = R.string.toast_add_to_home_failed;
    public static final int toast_add_to_home_successful = R.string.toast_add_to_home_successful;
    public static final int toast_add_whitelist_successful = R.string.toast_add_whitelist_successful;
    public static final int toast_already_exist_in_home = R.string.toast_already_exist_in_home;
    public static final int toast_backup = R.string.toast_backup;
    public static final int toast_clear;
    public static final int toast_closeNotification = R.string.toast_closeNotification;
    /**
     * toast_closeNotification comes before toast_close_browser because uppercase N (78) sorts
     * before the underscore (95).
     */
    public static final int toast_close_browser;
    public static final int toast_close_tab;
    public static final int toast_copy_successful = R.string.toast_copy_successful;
    public static final int toast_delete_successful;
    public static final int toast_domain_already_exists = R.string.toast_domain_already_exists;
    /**
     * toast_downloadComplete follows toast_domain_already_exists because m (109) sorts before w
     * (119) after the shared start do.
     */
    public static final int toast_downloadComplete = R.string.toast_downloadComplete;
    public static final int toast_edit_successful;
    public static final int toast_error;
    public static final int toast_export_failed = R.string.toast_export_failed;
    public static final int toast_export_successful = R.string.toast_export_successful;
    public static final int toast_fav = R.string.toast_fav;
    public static final int toast_import_failed = R.string.toast_import_failed;
    public static final int toast_import_successful = R.string.toast_import_successful;
    public static final int toast_input_empty;
    public static final int toast_invalid_domain = R.string.toast_invalid_domain;
    public static final int toast_load_error;
    public static final int toast_load_in_background = R.string.toast_load_in_background;
    /**
     * toast_newTitle comes before toast_new_tab_successful because uppercase T (84) sorts before
     * the underscore (95).
     */
    public static final int toast_newTitle;
    public static final int toast_new_tab_successful;
    public static final int toast_permission_loc;
    public static final int toast_permission_sdCard;
    public static final int toast_quit = R.string.toast_quit;
    public static final int toast_restart = R.string.toast_restart;
    public static final int toast_share_failed = R.string.toast_share_failed;
    public static final int toast_start_download;
    /**
     * The titleConfirm_ fields run delete, paste, pastePW, pasteUN. paste comes before its longer
     * variants, and pastePW comes before pasteUN because P (80) precedes U (85).
     */
    public static final int toast_titleConfirm_delete = R.string.toast_titleConfirm_delete;
    public static final int toast_titleConfirm_paste = R.string.toast_titleConfirm_paste;
    public static final int toast_titleConfirm_pastePW = R.string.toast_titleConfirm_pastePW;
    public static final int toast_titleConfirm_pasteUN = R.string.toast_titleConfirm_pasteUN;
    public static final int toast_unsecured;
    public static final int toast_wait_a_minute;
    public static final int toast_webview_forward = R.string.toast_webview_forward;
    /**
     * unable_to_dwnld_current_file, the last blank final, follows every toast_ field because u
     * (117) sorts after t (116). Its assignment is the final statement of the static block.
     */
    public static final int unable_to_dwnld_current_file;
    /**
     * The v7_ fields come next because v (118) sorts after u. The digit 7 only matters when
     * comparing against other names that begin with v.
     */
    public static final int v7_preference_off = R.string.v7_preference_off;
    public static final int v7_preference_on = R.string.v7_preference_on;
    public static final int whitelist_add = R.string.whitelist_add;
    public static final int whitelist_edit_hint = R.string.whitelist_edit_hint;
    /**
     * Last declared field. Static field initializers and static blocks run in textual order, so
     * every initializer above has finished before the block below starts.
     */
    public static final int whitelist_menu_clear = R.string.whitelist_menu_clear;

    static {
        // Assigns the blank finals in declaration order. Each right-hand side reads R.string. If
        // that read throws during initialization, the JVM raises ExceptionInInitializerError on
        // first access and NoClassDefFoundError on later attempts, and this class cannot be used.
        app_cancel = R.string.app_cancel;
        app_name = R.string.app_name;
        app_ok = R.string.app_ok;
        // clear_title_deleteDatabase is assigned fourth, matching its place as the fourth blank
        // final in the declarations. Keeping the two lists aligned makes it possible to check that
        // each blank declaration has exactly one assignment.
        clear_title_deleteDatabase = R.string.clear_title_deleteDatabase;
        dialog_title_download = R.string.dialog_title_download;
        dialog_title_hint = R.string.dialog_title_hint;
        download_completed = R.string.download_completed;
        download_not_allowed = R.string.download_not_allowed;
        downloading_failed = R.string.downloading_failed;
        enter_text_to_search = R.string.enter_text_to_search;
        hint_database = R.string.hint_database;
        menu_edit = R.string.menu_edit;
        menu_open_with = R.string.menu_open_with;
        no_option_selected = R.string.no_option_selected;
        not_allowed_to_download_file = R.string.not_allowed_to_download_file;
        not_allowed_to_open_url = R.string.not_allowed_to_open_url;
        // The setting_ assignments run from setting_label through the four setting_title_ blank
        // finals, in the same order as their declarations.
        setting_label = R.string.setting_label;
        setting_title_appSettings = R.string.setting_title_appSettings;
        setting_title_clear_control = R.string.setting_title_clear_control;
        setting_title_general = R.string.setting_title_general;
        setting_title_start_control = R.string.setting_title_start_control;
        // Twelve sp_ assignments in a row cover every blank final in the sp_ run.
        // sp_clear_bookmark, sp_clear_quit and sp_desktop_view do not appear here because their
        // declarations already initialize them, and assigning a final field a second time would
        // not compile.
        sp_ad_block = R.string.sp_ad_block;
        sp_clear_cache = R.string.sp_clear_cache;
        sp_clear_cookie = R.string.sp_clear_cookie;
        sp_clear_history = R.string.sp_clear_history;
        sp_cookies = R.string.sp_cookies;
        sp_images = R.string.sp_images;
        sp_javascript = R.string.sp_javascript;
        sp_location = R.string.sp_location;
        sp_savedata = R.string.sp_savedata;
        sp_search_engine = R.string.sp_search_engine;
        sp_search_engine_custom = R.string.sp_search_engine_custom;
        sp_tab_confirmation = R.string.sp_tab_confirmation;
        // Fifteen toast_ assignments follow, one for each toast_ blank final declared above. A
        // toast_ field that already has an initializer must not appear here.
        toast_clear = R.string.toast_clear;
        toast_close_browser = R.string.toast_close_browser;
        toast_close_tab = R.string.toast_close_tab;
        toast_delete_successful = R.string.toast_delete_successful;
        toast_edit_successful = R.string.toast_edit_successful;
        toast_error = R.string.toast_error;
        toast_input_empty = R.string.toast_input_empty;
        toast_load_error = R.string.toast_load_error;
        toast_newTitle = R.string.toast_newTitle;
        toast_new_tab_successful = R.string.toast_new_tab_successful;
        toast_permission_loc = R.string.toast_permission_loc;
        toast_permission_sdCard = R.string.toast_permission_sdCard;
        toast_start_download = R.string.toast_start_download;
        toast_unsecured = R.string.toast_unsecured;
        toast_wait_a_minute = R.string.toast_wait_a_minute;
        // A newly declared blank final needs its assignment added at the matching sorted place in
        // this block. Otherwise compilation fails, because the field would not be definitely
        // assigned when the block completes.
        unable_to_dwnld_current_file = R.string.unable_to_dwnld_current_file;
    }
}
