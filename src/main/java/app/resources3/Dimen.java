/*
 * Collects integer resource ids for dimension entries as public static final int fields, for other
 * code to pass to resource lookups by field name. There are no methods and no state that changes
 * after initialisation. Nearly every field is a literal constant that the compiler copies into
 * each class that reads it. Four fields are blank finals filled from R.dimen in the static block
 * at the end, when this class is first initialised. So the two kinds behave differently for
 * callers: only the literals work as switch labels or annotation values, and only reads of the
 * four force this class to initialise.
 */
package app.resources3;

/**
 * Declared final, so no class can extend it. With no constructor written, Java supplies a public
 * no-argument one, but an instance holds nothing because every member is static; callers read the
 * fields as Dimen.name. Each value is a plain int, and nothing here ties it to a resource type.
 * The compiler accepts any int where one of these is expected, so passing a number from some other
 * holder to the same lookup compiles just as well.
 */
public final class Dimen {

    /**
     * A field with a literal initialiser like this one is a constant variable, so javac writes its
     * value straight into every class that reads it. A caller reading Dimen._dp5 compiles to the
     * literal 0x7f070001, and that read does not initialise this class. Editing a literal here
     * leaves callers that are already compiled on the old number until they are recompiled as
     * well.
     */
    public static final int _dp15 = 0x7f070000;
    public static final int _dp5 = 0x7f070001;
    /**
     * Values rise one step per field through this run, 0x7f070002 here and 0x7f070003 next, up to
     * 0x7f070031, in the same order as the names sort. Because the values are distinct, any of
     * these literals can share one switch as case labels. Two fields with the same value in one
     * switch would not compile, because the labels would be duplicates.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070002;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;
    public static final int abc_action_bar_default_height_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070005;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070006;
    public static final int abc_action_bar_elevation_material = 0x7f070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000b;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
    public static final int abc_action_button_min_height_material = 0x7f07000f;
    public static final int abc_action_button_min_width_material = 0x7f070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
    public static final int abc_alert_dialog_button_dimen = 0x7f070013;
    public static final int abc_button_inset_horizontal_material = 0x7f070014;
    public static final int abc_button_inset_vertical_material = 0x7f070015;
    public static final int abc_button_padding_horizontal_material = 0x7f070016;
    public static final int abc_button_padding_vertical_material = 0x7f070017;
    /**
     * Every literal in this class lies between 0x7f070000 and 0x7f07024f. That makes each one a
     * positive int and none of them 0, so a caller can use 0 to mean that no dimension was chosen
     * without clashing with any literal here.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;
    public static final int abc_config_prefDialogWidth = 0x7f070019;
    public static final int abc_control_corner_material = 0x7f07001a;
    public static final int abc_control_inset_material = 0x7f07001b;
    public static final int abc_control_padding_material = 0x7f07001c;
    public static final int abc_dialog_corner_radius_material = 0x7f07001d;
    public static final int abc_dialog_fixed_height_major = 0x7f07001e;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001f;
    public static final int abc_dialog_fixed_width_major = 0x7f070020;
    public static final int abc_dialog_fixed_width_minor = 0x7f070021;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;
    public static final int abc_dialog_min_width_major = 0x7f070024;
    public static final int abc_dialog_min_width_minor = 0x7f070025;
    public static final int abc_dialog_padding_material = 0x7f070026;
    public static final int abc_dialog_padding_top_material = 0x7f070027;
    public static final int abc_dialog_title_divider_material = 0x7f070028;
    public static final int abc_disabled_alpha_material_dark = 0x7f070029;
    public static final int abc_disabled_alpha_material_light = 0x7f07002a;
    public static final int abc_dropdownitem_icon_width = 0x7f07002b;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07002c;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;
    public static final int abc_edit_text_inset_top_material = 0x7f070030;
    public static final int abc_floating_window_z = 0x7f070031;
    /**
     * The number jumps here from 0x7f070031 to 0x7f070035, so the literals are not contiguous. A
     * loop over a numeric range between two fields would pass through ids that no field in this
     * class names. A new field has to take its value from the build's resource table, not from
     * counting up from a neighbour.
     */
    public static final int abc_list_item_padding_horizontal_material = 0x7f070035;
    public static final int abc_panel_menu_list_width = 0x7f070036;
    public static final int abc_progress_bar_height_material = 0x7f070037;
    public static final int abc_search_view_preferred_height = 0x7f070038;
    public static final int abc_search_view_preferred_width = 0x7f070039;
    public static final int abc_seekbar_track_background_height_material = 0x7f07003a;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;
    public static final int abc_select_dialog_padding_start_material = 0x7f07003c;
    public static final int abc_switch_padding = 0x7f07003d;
    public static final int abc_text_size_body_1_material = 0x7f07003e;
    public static final int abc_text_size_body_2_material = 0x7f07003f;
    public static final int abc_text_size_button_material = 0x7f070040;
    public static final int abc_text_size_caption_material = 0x7f070041;
    public static final int abc_text_size_display_1_material = 0x7f070042;
    public static final int abc_text_size_display_2_material = 0x7f070043;
    public static final int abc_text_size_display_3_material = 0x7f070044;
    public static final int abc_text_size_display_4_material = 0x7f070045;
    public static final int abc_text_size_headline_material = 0x7f070046;
    public static final int abc_text_size_large_material = 0x7f070047;
    public static final int abc_text_size_medium_material = 0x7f070048;
    public static final int abc_text_size_menu_header_material = 0x7f070049;
    public static final int abc_text_size_menu_material = 0x7f07004a;
    public static final int abc_text_size_small_material = 0x7f07004b;
    public static final int abc_text_size_subhead_material = 0x7f07004c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004d;
    public static final int abc_text_size_title_material = 0x7f07004e;
    public static final int abc_text_size_title_material_toolbar = 0x7f07004f;
    /**
     * Another skip, from 0x7f07004f to 0x7f070051, and a wider one just below, from 0x7f070053 to
     * 0x7f070059. The distance between two fields' values therefore says nothing about how many
     * fields are declared between them.
     */
    public static final int activity_horizontal_margin = 0x7f070051;
    public static final int activity_margin = 0x7f070052;
    public static final int activity_vertical_margin = 0x7f070053;
    public static final int bs_grid_bottom_padding = 0x7f070059;
    public static final int bs_grid_left_padding = 0x7f07005a;
    public static final int bs_grid_right_padding = 0x7f07005b;
    public static final int bs_grid_top_padding = 0x7f07005c;
    public static final int cardview_compat_inset_shadow = 0x7f07005d;
    public static final int cardview_default_elevation = 0x7f07005e;
    public static final int cardview_default_radius = 0x7f07005f;
    public static final int checkbox_dimens = 0x7f070060;
    public static final int checkbox_margin = 0x7f070061;
    public static final int compat_button_inset_horizontal_material = 0x7f070063;
    public static final int compat_button_inset_vertical_material = 0x7f070064;
    public static final int compat_button_padding_horizontal_material = 0x7f070065;
    public static final int compat_button_padding_vertical_material = 0x7f070066;
    public static final int compat_control_corner_material = 0x7f070067;
    public static final int compat_notification_large_icon_max_height = 0x7f070068;
    public static final int compat_notification_large_icon_max_width = 0x7f070069;
    /**
     * All prefixes share one sequence. This field lands between the compat_ and design_ entries
     * purely by spelling, and its number 0x7f07006e follows the 0x7f070069 of the
     * compat_notification field just above. Grouping by prefix in this file comes only from
     * sorting; there is no separate block per prefix.
     */
    public static final int date_size_15sp = 0x7f07006e;
    public static final int design_appbar_elevation = 0x7f070074;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070075;
    public static final int design_bottom_navigation_active_item_min_width = 0x7f070076;
    public static final int design_bottom_navigation_active_text_size = 0x7f070077;
    public static final int design_bottom_navigation_elevation = 0x7f070078;
    public static final int design_bottom_navigation_height = 0x7f070079;
    public static final int design_bottom_navigation_icon_size = 0x7f07007a;
    public static final int design_bottom_navigation_item_max_width = 0x7f07007b;
    public static final int design_bottom_navigation_item_min_width = 0x7f07007c;
    public static final int design_bottom_navigation_margin = 0x7f07007d;
    public static final int design_bottom_navigation_shadow_height = 0x7f07007e;
    public static final int design_bottom_navigation_text_size = 0x7f07007f;
    public static final int design_bottom_sheet_modal_elevation = 0x7f070081;
    public static final int design_bottom_sheet_peek_height_min = 0x7f070082;
    public static final int design_fab_border_width = 0x7f070083;
    public static final int design_fab_elevation = 0x7f070084;
    public static final int design_fab_image_size = 0x7f070085;
    public static final int design_fab_size_mini = 0x7f070086;
    public static final int design_fab_size_normal = 0x7f070087;
    public static final int design_fab_translation_z_hovered_focused = 0x7f070088;
    public static final int design_fab_translation_z_pressed = 0x7f070089;
    public static final int design_navigation_elevation = 0x7f07008a;
    public static final int design_navigation_icon_padding = 0x7f07008b;
    public static final int design_navigation_icon_size = 0x7f07008c;
    public static final int design_navigation_item_horizontal_padding = 0x7f07008d;
    public static final int design_navigation_item_icon_padding = 0x7f07008e;
    public static final int design_navigation_max_width = 0x7f07008f;
    public static final int design_navigation_padding_bottom = 0x7f070090;
    public static final int design_navigation_separator_vertical_padding = 0x7f070091;
    public static final int design_snackbar_action_inline_max_width = 0x7f070092;
    public static final int design_snackbar_background_corner_radius = 0x7f070094;
    public static final int design_snackbar_elevation = 0x7f070095;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070096;
    public static final int design_snackbar_max_width = 0x7f070097;
    public static final int design_snackbar_min_width = 0x7f070098;
    public static final int design_snackbar_padding_horizontal = 0x7f070099;
    public static final int design_snackbar_padding_vertical = 0x7f07009a;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f07009b;
    public static final int design_snackbar_text_size = 0x7f07009c;
    public static final int design_tab_max_width = 0x7f07009d;
    public static final int design_tab_scrollable_min_width = 0x7f07009e;
    public static final int design_tab_text_size = 0x7f07009f;
    public static final int design_tab_text_size_2line = 0x7f0700a0;
    public static final int design_textinput_caption_translate_y = 0x7f0700a1;
    /**
     * This name differs from abc_disabled_alpha_material_dark only by the abc_ prefix, yet the two
     * hold separate values, 0x7f0700a2 and 0x7f070029. A lookup with one selects a different entry
     * than a lookup with the other, so a caller has to use the exact field it means.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700a2;
    public static final int disabled_alpha_material_light = 0x7f0700a3;
    public static final int fastscroll_default_thickness = 0x7f0700a5;
    public static final int fastscroll_margin = 0x7f0700a6;
    public static final int fastscroll_minimum_range = 0x7f0700a7;
    public static final int highlight_alpha_material_colored = 0x7f0700ae;
    public static final int highlight_alpha_material_dark = 0x7f0700af;
    public static final int highlight_alpha_material_light = 0x7f0700b0;
    public static final int hint_alpha_material_dark = 0x7f0700b1;
    public static final int hint_alpha_material_light = 0x7f0700b2;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700b3;
    public static final int hint_pressed_alpha_material_light = 0x7f0700b4;
    public static final int history_title_18sp = 0x7f0700b5;
    public static final int history_url_size_12sp = 0x7f0700b6;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700be;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700bf;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700c0;
    /**
     * Unlike its neighbours, this field has no initialiser and gets its value from R.dimen in the
     * static block below. It is not a constant variable, so it cannot be a switch case label or an
     * annotation element value, and each read is a field access at run time rather than an inlined
     * number. A read made while this class's initialisation is already running on the same thread
     * sees Java's default of 0.
     */
    public static final int layout_height_108dp;
    public static final int layout_height_117dp;
    /**
     * These four are literal constants again, 0x7f0700c5 to 0x7f0700c8, even though in name order
     * they sit among the R-backed fields. String order also puts layout_margin_8dp after
     * layout_margin_56dp, because '5' sorts before '8'; the number in a name does not set its
     * place or its id.
     */
    public static final int layout_margin_12dp = 0x7f0700c5;
    public static final int layout_margin_16dp = 0x7f0700c6;
    public static final int layout_margin_56dp = 0x7f0700c7;
    public static final int layout_margin_8dp = 0x7f0700c8;
    /**
     * A blank final like the two height fields above; it sits among literal fields only because of
     * name order. Adding another field of this kind takes a declaration with no value here plus
     * exactly one assignment in the static block, pairing it with the same-named R.dimen field, as
     * the existing four do.
     */
    public static final int layout_width_144dp;

    public static final int layout_width_156dp;
    /**
     * The literals resume here at 0x7f0700db. The four R-backed fields take their numbers only
     * from R, so this class does not show which values they hold or where they fall relative to
     * this sequence.
     */
    public static final int material_drawer_account_header_compact = 0x7f0700db;
    public static final int material_drawer_account_header_dropdown = 0x7f0700dc;
    public static final int material_drawer_account_header_dropdown_margin_bottom = 0x7f0700dd;
    public static final int material_drawer_account_header_dropdown_padding = 0x7f0700de;
    public static final int material_drawer_account_header_height = 0x7f0700df;
    public static final int material_drawer_account_header_height_compact = 0x7f0700e0;
    public static final int material_drawer_account_header_horizontal_bottom = 0x7f0700e1;
    public static final int material_drawer_account_header_horizontal_top = 0x7f0700e2;
    public static final int material_drawer_account_header_secondary = 0x7f0700e3;
    public static final int material_drawer_account_header_selected = 0x7f0700e4;
    public static final int material_drawer_account_header_text = 0x7f0700e5;
    public static final int material_drawer_item_padding = 0x7f0700e6;
    public static final int material_drawer_item_primary = 0x7f0700e7;
    public static final int material_drawer_item_primary_description = 0x7f0700e8;
    public static final int material_drawer_item_primary_icon = 0x7f0700e9;
    public static final int material_drawer_item_primary_icon_padding = 0x7f0700ea;
    public static final int material_drawer_item_primary_icon_padding_right = 0x7f0700eb;
    public static final int material_drawer_item_primary_text = 0x7f0700ec;
    public static final int material_drawer_item_profile = 0x7f0700ed;
    public static final int material_drawer_item_profile_description = 0x7f0700ee;
    public static final int material_drawer_item_profile_icon = 0x7f0700ef;
    public static final int material_drawer_item_profile_icon_padding = 0x7f0700f0;
    public static final int material_drawer_item_profile_icon_padding_right = 0x7f0700f1;
    public static final int material_drawer_item_profile_icon_width = 0x7f0700f2;
    public static final int material_drawer_item_profile_setting_icon_padding = 0x7f0700f3;
    public static final int material_drawer_item_profile_text = 0x7f0700f4;
    public static final int material_drawer_item_secondary = 0x7f0700f5;
    public static final int material_drawer_item_secondary_description = 0x7f0700f6;
    public static final int material_drawer_item_secondary_extra_text = 0x7f0700f7;
    public static final int material_drawer_item_secondary_icon = 0x7f0700f8;
    public static final int material_drawer_item_secondary_icon_padding = 0x7f0700f9;
    public static final int material_drawer_item_secondary_icon_padding_right = 0x7f0700fa;
    public static final int material_drawer_item_secondary_text = 0x7f0700fb;
    public static final int material_drawer_item_section_text = 0x7f0700fc;
    public static final int material_drawer_margin = 0x7f0700fd;
    public static final int material_drawer_padding = 0x7f0700fe;
    public static final int material_drawer_sticky_footer_elevation = 0x7f0700ff;
    public static final int material_drawer_vertical_padding = 0x7f070100;
    public static final int material_drawer_width = 0x7f070101;
    public static final int material_mini_drawer_item = 0x7f070105;
    public static final int material_mini_drawer_item_badge_text = 0x7f070106;
    public static final int material_mini_drawer_item_icon = 0x7f070107;
    public static final int material_mini_drawer_item_icon_padding = 0x7f070108;
    public static final int material_mini_drawer_item_padding = 0x7f070109;
    public static final int material_mini_drawer_item_padding_sides = 0x7f07010a;
    public static final int material_mini_drawer_item_profile_icon = 0x7f07010b;
    public static final int material_mini_drawer_item_profile_icon_padding = 0x7f07010c;
    /**
     * Sorting is by full string, so the grid multiples do not follow numeric order.
     * materialize_baseline_grid is 0x7f070110, grid_small is 0x7f070111, grid_x10 is 0x7f070112,
     * and grid_x2 is only 0x7f070113. Code must not take a larger id to mean a larger multiple.
     */
    public static final int materialize_avatar = 0x7f07010f;
    public static final int materialize_baseline_grid = 0x7f070110;
    public static final int materialize_baseline_grid_small = 0x7f070111;
    public static final int materialize_baseline_grid_x10 = 0x7f070112;
    public static final int materialize_baseline_grid_x2 = 0x7f070113;
    public static final int materialize_baseline_grid_x3 = 0x7f070114;
    public static final int materialize_baseline_grid_x4 = 0x7f070115;
    public static final int materialize_baseline_grid_x5 = 0x7f070116;
    public static final int materialize_baseline_grid_x6 = 0x7f070117;
    public static final int materialize_baseline_grid_x7 = 0x7f070118;
    public static final int materialize_baseline_grid_x8 = 0x7f070119;
    public static final int materialize_baseline_grid_x9 = 0x7f07011a;
    public static final int materialize_content_margin_with_icon = 0x7f07011b;
    public static final int materialize_icon = 0x7f07011c;
    public static final int materialize_listitem = 0x7f07011d;
    public static final int materialize_right_side_icon_margin = 0x7f07011e;
    public static final int materialize_screen_edge = 0x7f07011f;
    public static final int materialize_spacing = 0x7f070120;
    public static final int materialize_statusbar = 0x7f070121;
    public static final int materialize_subtitle = 0x7f070122;
    public static final int materialize_toolbar = 0x7f070123;
    public static final int materialize_touch_target = 0x7f070124;
    public static final int materialize_typography_body1 = 0x7f070125;
    public static final int materialize_typography_body2 = 0x7f070126;
    public static final int materialize_typography_caption = 0x7f070127;
    public static final int materialize_typography_display1 = 0x7f070128;
    public static final int materialize_typography_headline = 0x7f070129;
    public static final int materialize_typography_subheading = 0x7f07012a;
    public static final int materialize_typography_title = 0x7f07012b;
    /**
     * Mixed case sorts by character code: 'O' (79) comes before '_' (95). So fabOffsetEndMode at
     * 0x7f07015e precedes fab_cradle_margin at 0x7f070160, even though its name looks out of
     * place. This field also follows a large jump, from 0x7f07012b to 0x7f07015e.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07015e;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070160;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070161;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070162;
    public static final int mtrl_bottomappbar_height = 0x7f070163;
    public static final int mtrl_btn_corner_radius = 0x7f070164;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f070165;
    public static final int mtrl_btn_disabled_elevation = 0x7f070166;
    public static final int mtrl_btn_disabled_z = 0x7f070167;
    public static final int mtrl_btn_elevation = 0x7f070168;
    public static final int mtrl_btn_focused_z = 0x7f070169;
    public static final int mtrl_btn_hovered_z = 0x7f07016a;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f07016b;
    public static final int mtrl_btn_icon_padding = 0x7f07016c;
    public static final int mtrl_btn_inset = 0x7f07016d;
    public static final int mtrl_btn_letter_spacing = 0x7f07016e;
    public static final int mtrl_btn_padding_bottom = 0x7f07016f;
    public static final int mtrl_btn_padding_left = 0x7f070170;
    public static final int mtrl_btn_padding_right = 0x7f070171;
    public static final int mtrl_btn_padding_top = 0x7f070172;
    public static final int mtrl_btn_pressed_z = 0x7f070173;
    public static final int mtrl_btn_stroke_size = 0x7f070174;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070175;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f070176;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f070177;
    public static final int mtrl_btn_text_size = 0x7f070178;
    public static final int mtrl_btn_z = 0x7f070179;
    /**
     * The numbers jump again, from 0x7f070179 to 0x7f0701a7. The mtrl_ fields are numbered in the
     * same single sequence as the rest and sorted by name, so each gap between values is just a
     * range of numbers that no field here uses.
     */
    public static final int mtrl_card_elevation = 0x7f0701a7;
    public static final int mtrl_card_spacing = 0x7f0701a8;
    public static final int mtrl_chip_pressed_translation_z = 0x7f0701a9;
    public static final int mtrl_chip_text_size = 0x7f0701aa;
    public static final int mtrl_fab_elevation = 0x7f0701bf;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0701c1;
    public static final int mtrl_fab_translation_z_pressed = 0x7f0701c2;
    public static final int mtrl_navigation_elevation = 0x7f0701cd;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f0701ce;
    public static final int mtrl_navigation_item_icon_padding = 0x7f0701cf;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f0701d7;
    public static final int mtrl_snackbar_margin = 0x7f0701d9;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0701db;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f0701dc;
    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0701dd;
    public static final int mtrl_textinput_box_stroke_width_default = 0x7f0701de;
    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0701df;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0701e1;
    public static final int mtrl_toolbar_default_height = 0x7f0701e3;
    public static final int notification_action_icon_size = 0x7f0701e6;
    public static final int notification_action_text_size = 0x7f0701e7;
    public static final int notification_big_circle_margin = 0x7f0701e8;
    public static final int notification_content_margin_start = 0x7f0701e9;
    public static final int notification_large_icon_height = 0x7f0701ea;
    public static final int notification_large_icon_width = 0x7f0701eb;
    public static final int notification_main_column_padding_top = 0x7f0701ec;
    public static final int notification_media_narrow_margin = 0x7f0701ed;
    public static final int notification_right_icon_size = 0x7f0701ee;
    public static final int notification_right_side_padding_top = 0x7f0701ef;
    public static final int notification_small_icon_background_padding = 0x7f0701f0;
    public static final int notification_small_icon_size_as_large = 0x7f0701f1;
    public static final int notification_subtext_size = 0x7f0701f2;
    public static final int notification_top_pad = 0x7f0701f3;
    public static final int notification_top_pad_large_text = 0x7f0701f4;
    public static final int phone_block_screen_app_name = 0x7f0701fa;
    public static final int phone_block_screen_denied_msg = 0x7f0701fb;
    public static final int phone_block_screen_info_msg = 0x7f0701fc;
    public static final int phone_block_screen_ring_radius = 0x7f0701fd;
    public static final int phone_block_screen_ring_thickness = 0x7f0701fe;
    public static final int phone_font_size_13 = 0x7f0701ff;
    public static final int phone_font_size_14 = 0x7f070200;
    public static final int phone_font_size_15 = 0x7f070201;
    public static final int phone_font_size_18 = 0x7f070202;
    public static final int phone_font_size_22 = 0x7f070203;
    public static final int phone_graph_height = 0x7f070204;
    public static final int phone_graph_label = 0x7f070205;
    public static final int phone_graph_margin_bottom = 0x7f070206;
    public static final int phone_graph_margin_left = 0x7f070207;
    public static final int phone_graph_margin_right = 0x7f070208;
    public static final int phone_graph_margin_top = 0x7f070209;
    public static final int phone_graph_title = 0x7f07020a;
    public static final int phone_layout_height_48 = 0x7f07020b;
    public static final int phone_layout_height_56 = 0x7f07020c;
    public static final int phone_listview_padding_16 = 0x7f07020d;
    /**
     * In string order the padding ids run phone_padding_0 at 0x7f07020e, _1 at 0x7f07020f, _10 at
     * 0x7f070210, _16 at 0x7f070211, _190 at 0x7f070212 and _2 at 0x7f070213. So phone_padding_2
     * has a higher id than phone_padding_190. Comparing ids says nothing about the sizes the names
     * mention, and code must not order paddings that way.
     */
    public static final int phone_padding_0 = 0x7f07020e;
    public static final int phone_padding_1 = 0x7f07020f;
    public static final int phone_padding_10 = 0x7f070210;
    public static final int phone_padding_16 = 0x7f070211;
    public static final int phone_padding_190 = 0x7f070212;
    public static final int phone_padding_2 = 0x7f070213;
    public static final int phone_padding_24 = 0x7f070214;
    public static final int phone_padding_3 = 0x7f070215;
    public static final int phone_padding_4 = 0x7f070216;
    public static final int phone_padding_5 = 0x7f070217;
    public static final int phone_padding_8 = 0x7f070218;
    public static final int phone_padding_9 = 0x7f070219;
    /**
     * The minus in this name does not make the field negative. 0x7f07021a is a positive int like
     * every other literal here. The field holds only an id, and any value it refers to is looked
     * up through that id.
     */
    public static final int phone_padding_minus_19 = 0x7f07021a;
    public static final int preference_category_padding_start = 0x7f07021b;
    public static final int preference_icon_minWidth = 0x7f07021c;
    public static final int preference_no_icon_padding_start = 0x7f07021d;
    public static final int preference_seekbar_padding_end = 0x7f07021e;
    public static final int preference_seekbar_padding_start = 0x7f07021f;
    public static final int preference_seekbar_value_width = 0x7f070220;
    /**
     * Another jump, from 0x7f070220 to 0x7f07023c, before the subtitle_ fields. Their four values,
     * 0x7f07023c to 0x7f07023f, then run one step apart.
     */
    public static final int subtitle_corner_radius = 0x7f07023c;
    public static final int subtitle_outline_width = 0x7f07023d;
    public static final int subtitle_shadow_offset = 0x7f07023e;
    public static final int subtitle_shadow_radius = 0x7f07023f;
    public static final int tool_bar_top_padding = 0x7f070246;
    public static final int toolbar_image_margin = 0x7f070247;
    public static final int tooltip_corner_radius = 0x7f070248;
    public static final int tooltip_horizontal_padding = 0x7f070249;
    public static final int tooltip_margin = 0x7f07024a;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f07024b;
    public static final int tooltip_precise_anchor_threshold = 0x7f07024c;
    public static final int tooltip_vertical_padding = 0x7f07024d;
    public static final int tooltip_y_offset_non_touch = 0x7f07024e;
    /**
     * This is the last and highest literal, 0x7f07024f. Java does not require fields to be
     * declared in value or name order. Moving a declaration keeps its value, and it changes only
     * where a reader finds it.
     */
    public static final int tooltip_y_offset_touch = 0x7f07024f;

    static {
        // The screens' resources are numbered by this app's build, so those fields take their ids from R.
        // Each blank final must be assigned exactly once in this block. Leaving one out, or
        // assigning it twice, is a compile error. The block runs once, when the class is
        // initialised, so another class that reads one of these four fields triggers class
        // initialisation and sees the assigned value. Code inside this class that read one of them
        // before this block would fail to compile.
        layout_height_108dp = R.dimen.layout_height_108dp;
        layout_height_117dp = R.dimen.layout_height_117dp;
        // Each right-hand side names the R.dimen field spelled the same as its target, so renaming
        // a field means changing both sides together. The four assignments do not depend on one
        // another, so their order within the block changes no result.
        layout_width_144dp = R.dimen.layout_width_144dp;
        layout_width_156dp = R.dimen.layout_width_156dp;
    }

}
