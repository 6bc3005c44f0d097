/*
 * Maps color names to int ids. Most fields hold a literal id fixed in the source. Three fields,
 * colorAccent, colorPrimaryDark and color_light, are blank finals that the static block copies
 * from R.color when the class initializes. The literal fields are compile-time constants, so javac
 * copies their numbers into every class that reads them, and a caller compiled against an older
 * copy keeps the old number until it is recompiled. Reading one of the three blank finals is
 * instead a real field access that first initializes this class. Nothing in this class turns an id
 * into a color value.
 */
package app.resources3;

/**
 * The class is final, has only static fields and declares no constructor, so the compiler supplies
 * a public no-argument one whose instances carry no state; every field is read through the class
 * name. The fields are listed in code-point order of their names, so uppercase letters and digits
 * sort before the underscore, and the underscore before lowercase letters. The literal ids rise
 * strictly in that same order, so no two literal fields share a number.
 */
public final class ColorRes {
    /**
     * This field and every other field below with an initializer is a static final int set from a
     * constant, so each can serve as a case label in a switch or as an annotation element value.
     * For example, case ColorRes.accent compiles, but case ColorRes.colorAccent does not, because
     * that field gets its value only at run time. Each _dark field here sits one below its _light
     * partner (2131099648 and 2131099649) only because the two names sort next to each other.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    /**
     * The bare name abc_search_url_text sorts ahead of its suffixed forms, so it takes 2131099660
     * and _normal, _pressed and _selected follow at 2131099661 through 2131099663. Those numbers
     * say nothing about which state a caller means; only the names do.
     */
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    /**
     * accent (2131099672) is a literal field and is separate from colorAccent, whose value comes
     * from R. Nothing in this class ties the two numbers together, so code must not assume they
     * are equal or swap one for the other.
     */
    public static final int accent = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099675;
    public static final int background_floating_material_light = 2131099676;
    public static final int background_material_dark = 2131099677;
    public static final int background_material_light = 2131099678;
    /**
     * The ids skip values. For example, background_material_light is 2131099678, and black, the
     * next field, is 2131099681, not 2131099679. An id therefore cannot be derived from a
     * neighbour by adding an offset. Any code that walks from one field to the next by arithmetic
     * lands on numbers that no field here holds.
     */
    public static final int black = 2131099681;
    public static final int bright_foreground_disabled_material_dark = 2131099683;
    public static final int bright_foreground_disabled_material_light = 2131099684;
    public static final int bright_foreground_inverse_material_dark = 2131099685;
    public static final int bright_foreground_inverse_material_light = 2131099686;
    public static final int bright_foreground_material_dark = 2131099687;
    public static final int bright_foreground_material_light = 2131099688;
    public static final int bs_dark_divider_color = 2131099693;
    public static final int bs_divider_color = 2131099694;
    public static final int button_material_dark = 2131099695;
    public static final int button_material_light = 2131099696;
    public static final int cardview_dark_background = 2131099697;
    public static final int cardview_light_background = 2131099698;
    public static final int cardview_shadow_end_color = 2131099699;
    public static final int cardview_shadow_start_color = 2131099700;
    /**
     * This is a blank final with no initializer, so it is not a compile-time constant. It cannot
     * appear in a case label or annotation, and each read from another class goes through the
     * field instead of an inlined number. Its place in the sorted list says nothing about its
     * value, which comes from R.color.colorAccent in the static block. That value need not fall
     * between its neighbours' ids, 2131099700 and 2131099705.
     */
    public static final int colorAccent;
    /**
     * colorHeader is an ordinary literal (2131099705) even though it sits between two fields
     * filled at run time. Each field is declared on its own, so a field with a literal and one
     * without can stand side by side.
     */
    public static final int colorHeader = 2131099705;
    public static final int colorPrimary = 2131099706;
    /**
     * The same blank-final rules as colorAccent apply here. colorPrimary just above is a literal
     * (2131099706), but this field is filled at run time. Code that switches over both ids, or
     * inlines one and reads the other, cannot treat the two fields alike.
     */
    public static final int colorPrimaryDark;
    public static final int colorPrimaryLight = 2131099709;
    public static final int color_hint = 2131099714;
    /**
     * This is the third and last blank final, and its value comes from R.color.color_light.
     * Reading it from another class forces this class to initialize first. Reading a literal such
     * as color_red (2131099717) never triggers initialization, because that number is already
     * compiled into the caller.
     */
    public static final int color_light;
    public static final int color_red = 2131099717;
    public static final int color_shadow = 2131099718;
    public static final int color_transparent = 2131099722;
    public static final int design_bottom_navigation_shadow_color = 2131099739;
    public static final int design_default_color_primary = 2131099761;
    public static final int design_default_color_primary_dark = 2131099762;
    public static final int design_error = 2131099767;
    public static final int design_fab_shadow_end_color = 2131099768;
    public static final int design_fab_shadow_mid_color = 2131099769;
    public static final int design_fab_shadow_start_color = 2131099770;
    public static final int design_fab_stroke_end_inner_color = 2131099771;
    public static final int design_fab_stroke_end_outer_color = 2131099772;
    public static final int design_fab_stroke_top_inner_color = 2131099773;
    public static final int design_fab_stroke_top_outer_color = 2131099774;
    public static final int design_snackbar_background_color = 2131099776;
    public static final int dim_foreground_disabled_material_dark = 2131099777;
    public static final int dim_foreground_disabled_material_light = 2131099778;
    public static final int dim_foreground_material_dark = 2131099779;
    public static final int dim_foreground_material_light = 2131099780;
    public static final int error_color_material_dark = 2131099783;
    public static final int error_color_material_light = 2131099784;
    public static final int foreground_material_dark = 2131099785;
    public static final int foreground_material_light = 2131099786;
    public static final int grey = 2131099787;
    public static final int highlighted_text_material_dark = 2131099788;
    public static final int highlighted_text_material_light = 2131099789;
    public static final int material_blue_grey_800 = 2131099794;
    public static final int material_blue_grey_900 = 2131099795;
    public static final int material_blue_grey_950 = 2131099796;
    public static final int material_deep_teal_200 = 2131099797;
    public static final int material_deep_teal_500 = 2131099798;
    public static final int material_drawer_accent = 2131099799;
    public static final int material_drawer_background = 2131099800;
    public static final int material_drawer_dark_background = 2131099801;
    public static final int material_drawer_dark_divider = 2131099802;
    public static final int material_drawer_dark_header_selection_text = 2131099803;
    public static final int material_drawer_dark_hint_icon = 2131099804;
    public static final int material_drawer_dark_hint_text = 2131099805;
    public static final int material_drawer_dark_primary_icon = 2131099806;
    public static final int material_drawer_dark_primary_text = 2131099807;
    public static final int material_drawer_dark_secondary_text = 2131099808;
    public static final int material_drawer_dark_selected = 2131099809;
    public static final int material_drawer_dark_selected_text = 2131099810;
    public static final int material_drawer_divider = 2131099811;
    public static final int material_drawer_header_selection_text = 2131099812;
    public static final int material_drawer_hint_icon = 2131099813;
    public static final int material_drawer_hint_text = 2131099814;
    public static final int material_drawer_primary = 2131099815;
    public static final int material_drawer_primary_dark = 2131099816;
    public static final int material_drawer_primary_icon = 2131099817;
    public static final int material_drawer_primary_light = 2131099818;
    public static final int material_drawer_primary_text = 2131099819;
    public static final int material_drawer_secondary_text = 2131099820;
    public static final int material_drawer_selected = 2131099821;
    public static final int material_drawer_selected_text = 2131099822;
    /**
     * material_grey_50 (2131099825) comes after material_grey_300 (2131099824) because "5" sorts
     * after "3" character by character. The shade number does not set the position.
     */
    public static final int material_grey_100 = 2131099823;
    public static final int material_grey_300 = 2131099824;
    public static final int material_grey_50 = 2131099825;
    public static final int material_grey_600 = 2131099826;
    public static final int material_grey_800 = 2131099827;
    public static final int material_grey_850 = 2131099828;
    public static final int material_grey_900 = 2131099829;
    public static final int materialize_accent = 2131099839;
    public static final int materialize_primary = 2131099840;
    public static final int materialize_primary_dark = 2131099841;
    public static final int materialize_primary_light = 2131099842;
    /**
     * The md_ palette series follow name order, so shade 50 comes after 400, not first:
     * md_amber_400 is 2131099846 and md_amber_50 is 2131099847. Similarly, md_amber_900
     * (2131099852) comes right before md_amber_A100 (2131099853). A loop from md_amber_100 to
     * md_amber_900 that adds one each step would therefore pass md_amber_50 between 400 and 500.
     * It would not visit the shades from light to dark.
     */
    public static final int md_amber_100 = 2131099843;
    public static final int md_amber_200 = 2131099844;
    public static final int md_amber_300 = 2131099845;
    public static final int md_amber_400 = 2131099846;
    public static final int md_amber_50 = 2131099847;
    public static final int md_amber_500 = 2131099848;
    public static final int md_amber_600 = 2131099849;
    public static final int md_amber_700 = 2131099850;
    public static final int md_amber_800 = 2131099851;
    public static final int md_amber_900 = 2131099852;
    public static final int md_amber_A100 = 2131099853;
    public static final int md_amber_A200 = 2131099854;
    public static final int md_amber_A400 = 2131099855;
    public static final int md_amber_A700 = 2131099856;
    /**
     * md_black_1000 sits between md_amber_A700 and md_blue_100 only by name order. It belongs to
     * no numbered series of shades, so the step from 2131099856 to 2131099857 links unrelated
     * fields.
     */
    public static final int md_black_1000 = 2131099857;
    public static final int md_blue_100 = 2131099858;
    public static final int md_blue_200 = 2131099859;
    public static final int md_blue_300 = 2131099860;
    public static final int md_blue_400 = 2131099861;
    public static final int md_blue_50 = 2131099862;
    public static final int md_blue_500 = 2131099863;
    public static final int md_blue_600 = 2131099864;
    public static final int md_blue_700 = 2131099865;
    public static final int md_blue_800 = 2131099866;
    public static final int md_blue_900 = 2131099867;
    public static final int md_blue_A100 = 2131099868;
    public static final int md_blue_A200 = 2131099869;
    public static final int md_blue_A400 = 2131099870;
    public static final int md_blue_A700 = 2131099871;
    public static final int md_blue_grey_100 = 2131099872;
    public static final int md_blue_grey_200 = 2131099873;
    public static final int md_blue_grey_300 = 2131099874;
    public static final int md_blue_grey_400 = 2131099875;
    public static final int md_blue_grey_50 = 2131099876;
    public static final int md_blue_grey_500 = 2131099877;
    public static final int md_blue_grey_600 = 2131099878;
    public static final int md_blue_grey_700 = 2131099879;
    public static final int md_blue_grey_800 = 2131099880;
    public static final int md_blue_grey_900 = 2131099881;
    /**
     * md_brown_900 is 2131099891 and md_cyan_100 is 2131099894. Even inside the md_ palette,
     * consecutive fields are not always one apart, so counting fields between two names does not
     * give the difference of their ids.
     */
    public static final int md_brown_100 = 2131099882;
    public static final int md_brown_200 = 2131099883;
    public static final int md_brown_300 = 2131099884;
    public static final int md_brown_400 = 2131099885;
    public static final int md_brown_50 = 2131099886;
    public static final int md_brown_500 = 2131099887;
    public static final int md_brown_600 = 2131099888;
    public static final int md_brown_700 = 2131099889;
    public static final int md_brown_800 = 2131099890;
    public static final int md_brown_900 = 2131099891;
    public static final int md_cyan_100 = 2131099894;
    public static final int md_cyan_200 = 2131099895;
    public static final int md_cyan_300 = 2131099896;
    public static final int md_cyan_400 = 2131099897;
    public static final int md_cyan_50 = 2131099898;
    public static final int md_cyan_500 = 2131099899;
    public static final int md_cyan_600 = 2131099900;
    public static final int md_cyan_700 = 2131099901;
    public static final int md_cyan_800 = 2131099902;
    public static final int md_cyan_900 = 2131099903;
    public static final int md_cyan_A100 = 2131099904;
    public static final int md_cyan_A200 = 2131099905;
    public static final int md_cyan_A400 = 2131099906;
    public static final int md_cyan_A700 = 2131099907;
    /**
     * The md_dark_ fields are named roles, not a numbered series. They sort between md_cyan_A700
     * (2131099907) and md_deep_orange_100 (2131099918) and fill 2131099908 through 2131099917
     * without a gap.
     */
    public static final int md_dark_appbar = 2131099908;
    public static final int md_dark_background = 2131099909;
    public static final int md_dark_cards = 2131099910;
    public static final int md_dark_dialogs = 2131099911;
    public static final int md_dark_disabled = 2131099912;
    public static final int md_dark_dividers = 2131099913;
    public static final int md_dark_primary_icon = 2131099914;
    public static final int md_dark_primary_text = 2131099915;
    public static final int md_dark_secondary = 2131099916;
    public static final int md_dark_statusbar = 2131099917;
    public static final int md_deep_orange_100 = 2131099918;
    public static final int md_deep_orange_200 = 2131099919;
    public static final int md_deep_orange_300 = 2131099920;
    public static final int md_deep_orange_400 = 2131099921;
    public static final int md_deep_orange_50 = 2131099922;
    public static final int md_deep_orange_500 = 2131099923;
    public static final int md_deep_orange_600 = 2131099924;
    public static final int md_deep_orange_700 = 2131099925;
    public static final int md_deep_orange_800 = 2131099926;
    public static final int md_deep_orange_900 = 2131099927;
    public static final int md_deep_orange_A100 = 2131099928;
    public static final int md_deep_orange_A200 = 2131099929;
    public static final int md_deep_orange_A400 = 2131099930;
    public static final int md_deep_orange_A700 = 2131099931;
    public static final int md_deep_purple_100 = 2131099932;
    public static final int md_deep_purple_200 = 2131099933;
    public static final int md_deep_purple_300 = 2131099934;
    public static final int md_deep_purple_400 = 2131099935;
    public static final int md_deep_purple_50 = 2131099936;
    public static final int md_deep_purple_500 = 2131099937;
    public static final int md_deep_purple_600 = 2131099938;
    public static final int md_deep_purple_700 = 2131099939;
    public static final int md_deep_purple_800 = 2131099940;
    public static final int md_deep_purple_900 = 2131099941;
    public static final int md_deep_purple_A100 = 2131099942;
    public static final int md_deep_purple_A200 = 2131099943;
    public static final int md_deep_purple_A400 = 2131099944;
    public static final int md_deep_purple_A700 = 2131099945;
    public static final int md_green_100 = 2131099949;
    public static final int md_green_200 = 2131099950;
    public static final int md_green_300 = 2131099951;
    public static final int md_green_400 = 2131099952;
    public static final int md_green_50 = 2131099953;
    public static final int md_green_500 = 2131099954;
    public static final int md_green_600 = 2131099955;
    public static final int md_green_700 = 2131099956;
    public static final int md_green_800 = 2131099957;
    public static final int md_green_900 = 2131099958;
    public static final int md_green_A100 = 2131099959;
    public static final int md_green_A200 = 2131099960;
    public static final int md_green_A400 = 2131099961;
    public static final int md_green_A700 = 2131099962;
    public static final int md_grey_100 = 2131099963;
    public static final int md_grey_200 = 2131099964;
    public static final int md_grey_300 = 2131099965;
    public static final int md_grey_400 = 2131099966;
    public static final int md_grey_50 = 2131099967;
    public static final int md_grey_500 = 2131099968;
    public static final int md_grey_600 = 2131099969;
    public static final int md_grey_700 = 2131099970;
    public static final int md_grey_800 = 2131099971;
    public static final int md_grey_850 = 2131099972;
    public static final int md_grey_900 = 2131099973;
    public static final int md_indigo_100 = 2131099974;
    public static final int md_indigo_200 = 2131099975;
    public static final int md_indigo_300 = 2131099976;
    public static final int md_indigo_400 = 2131099977;
    public static final int md_indigo_50 = 2131099978;
    public static final int md_indigo_500 = 2131099979;
    public static final int md_indigo_600 = 2131099980;
    public static final int md_indigo_700 = 2131099981;
    public static final int md_indigo_800 = 2131099982;
    public static final int md_indigo_900 = 2131099983;
    public static final int md_indigo_A100 = 2131099984;
    public static final int md_indigo_A200 = 2131099985;
    public static final int md_indigo_A400 = 2131099986;
    public static final int md_indigo_A700 = 2131099987;
    /**
     * The md_light_ role fields are interleaved with the md_light_blue_ and md_light_green_ series
     * because all of them share the md_light_ prefix. md_light_cards (2131100004) follows
     * md_light_blue_A700 (2131100003), and md_light_primary_icon only comes after
     * md_light_green_A700. A scan of one contiguous block of ids therefore misses some of these
     * roles.
     */
    public static final int md_light_appbar = 2131099988;
    public static final int md_light_background = 2131099989;
    public static final int md_light_blue_100 = 2131099990;
    public static final int md_light_blue_200 = 2131099991;
    public static final int md_light_blue_300 = 2131099992;
    public static final int md_light_blue_400 = 2131099993;
    public static final int md_light_blue_50 = 2131099994;
    public static final int md_light_blue_500 = 2131099995;
    public static final int md_light_blue_600 = 2131099996;
    public static final int md_light_blue_700 = 2131099997;
    public static final int md_light_blue_800 = 2131099998;
    public static final int md_light_blue_900 = 2131099999;
    public static final int md_light_blue_A100 = 2131100000;
    public static final int md_light_blue_A200 = 2131100001;
    public static final int md_light_blue_A400 = 2131100002;
    public static final int md_light_blue_A700 = 2131100003;
    public static final int md_light_cards = 2131100004;
    public static final int md_light_dialogs = 2131100005;
    public static final int md_light_disabled = 2131100006;
    public static final int md_light_dividers = 2131100007;
    public static final int md_light_green_100 = 2131100008;
    public static final int md_light_green_200 = 2131100009;
    public static final int md_light_green_300 = 2131100010;
    public static final int md_light_green_400 = 2131100011;
    public static final int md_light_green_50 = 2131100012;
    public static final int md_light_green_500 = 2131100013;
    public static final int md_light_green_600 = 2131100014;
    public static final int md_light_green_700 = 2131100015;
    public static final int md_light_green_800 = 2131100016;
    public static final int md_light_green_900 = 2131100017;
    public static final int md_light_green_A100 = 2131100018;
    public static final int md_light_green_A200 = 2131100019;
    public static final int md_light_green_A400 = 2131100020;
    public static final int md_light_green_A700 = 2131100021;
    public static final int md_light_primary_icon = 2131100022;
    public static final int md_light_primary_text = 2131100023;
    public static final int md_light_secondary = 2131100024;
    public static final int md_light_statusbar = 2131100025;
    public static final int md_lime_100 = 2131100026;
    public static final int md_lime_200 = 2131100027;
    public static final int md_lime_300 = 2131100028;
    public static final int md_lime_400 = 2131100029;
    public static final int md_lime_50 = 2131100030;
    public static final int md_lime_500 = 2131100031;
    public static final int md_lime_600 = 2131100032;
    public static final int md_lime_700 = 2131100033;
    public static final int md_lime_800 = 2131100034;
    public static final int md_lime_900 = 2131100035;
    public static final int md_lime_A100 = 2131100036;
    public static final int md_lime_A200 = 2131100037;
    public static final int md_lime_A400 = 2131100038;
    public static final int md_lime_A700 = 2131100039;
    public static final int md_orange_100 = 2131100042;
    public static final int md_orange_200 = 2131100043;
    public static final int md_orange_300 = 2131100044;
    public static final int md_orange_400 = 2131100045;
    public static final int md_orange_50 = 2131100046;
    public static final int md_orange_500 = 2131100047;
    public static final int md_orange_600 = 2131100048;
    public static final int md_orange_700 = 2131100049;
    public static final int md_orange_800 = 2131100050;
    public static final int md_orange_900 = 2131100051;
    public static final int md_orange_A100 = 2131100052;
    public static final int md_orange_A200 = 2131100053;
    public static final int md_orange_A400 = 2131100054;
    public static final int md_orange_A700 = 2131100055;
    public static final int md_pink_100 = 2131100056;
    public static final int md_pink_200 = 2131100057;
    public static final int md_pink_300 = 2131100058;
    public static final int md_pink_400 = 2131100059;
    public static final int md_pink_50 = 2131100060;
    public static final int md_pink_500 = 2131100061;
    public static final int md_pink_600 = 2131100062;
    public static final int md_pink_700 = 2131100063;
    public static final int md_pink_800 = 2131100064;
    public static final int md_pink_900 = 2131100065;
    public static final int md_pink_A100 = 2131100066;
    public static final int md_pink_A200 = 2131100067;
    public static final int md_pink_A400 = 2131100068;
    public static final int md_pink_A700 = 2131100069;
    public static final int md_purple_100 = 2131100070;
    public static final int md_purple_200 = 2131100071;
    public static final int md_purple_300 = 2131100072;
    public static final int md_purple_400 = 2131100073;
    public static final int md_purple_50 = 2131100074;
    public static final int md_purple_500 = 2131100075;
    public static final int md_purple_600 = 2131100076;
    public static final int md_purple_700 = 2131100077;
    public static final int md_purple_800 = 2131100078;
    public static final int md_purple_900 = 2131100079;
    public static final int md_purple_A100 = 2131100080;
    public static final int md_purple_A200 = 2131100081;
    public static final int md_purple_A400 = 2131100082;
    public static final int md_purple_A700 = 2131100083;
    public static final int md_red_100 = 2131100084;
    public static final int md_red_200 = 2131100085;
    public static final int md_red_300 = 2131100086;
    public static final int md_red_400 = 2131100087;
    public static final int md_red_50 = 2131100088;
    public static final int md_red_500 = 2131100089;
    public static final int md_red_600 = 2131100090;
    public static final int md_red_700 = 2131100091;
    public static final int md_red_800 = 2131100092;
    public static final int md_red_900 = 2131100093;
    public static final int md_red_A100 = 2131100094;
    public static final int md_red_A200 = 2131100095;
    public static final int md_red_A400 = 2131100096;
    public static final int md_red_A700 = 2131100097;
    public static final int md_teal_100 = 2131100098;
    public static final int md_teal_200 = 2131100099;
    public static final int md_teal_300 = 2131100100;
    public static final int md_teal_400 = 2131100101;
    public static final int md_teal_50 = 2131100102;
    public static final int md_teal_500 = 2131100103;
    public static final int md_teal_600 = 2131100104;
    public static final int md_teal_700 = 2131100105;
    public static final int md_teal_800 = 2131100106;
    public static final int md_teal_900 = 2131100107;
    public static final int md_teal_A100 = 2131100108;
    public static final int md_teal_A200 = 2131100109;
    public static final int md_teal_A400 = 2131100110;
    public static final int md_teal_A700 = 2131100111;
    /**
     * md_white_1000 (2131100112) falls between the teal and yellow series by name. Like
     * md_black_1000, it stands alone and has no neighbouring shades of its own.
     */
    public static final int md_white_1000 = 2131100112;
    public static final int md_yellow_100 = 2131100113;
    public static final int md_yellow_200 = 2131100114;
    public static final int md_yellow_300 = 2131100115;
    public static final int md_yellow_400 = 2131100116;
    public static final int md_yellow_50 = 2131100117;
    public static final int md_yellow_500 = 2131100118;
    public static final int md_yellow_600 = 2131100119;
    public static final int md_yellow_700 = 2131100120;
    public static final int md_yellow_800 = 2131100121;
    public static final int md_yellow_900 = 2131100122;
    public static final int md_yellow_A100 = 2131100123;
    public static final int md_yellow_A200 = 2131100124;
    public static final int md_yellow_A400 = 2131100125;
    public static final int md_yellow_A700 = 2131100126;
    /**
     * The mtrl_ ids rise in steps of one or more, with gaps such as 2131100128, 2131100130 and
     * 2131100132. Here too, a field's neighbour in the list is not necessarily its numeric
     * neighbour.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100128;
    public static final int mtrl_bottom_nav_item_tint = 2131100130;
    public static final int mtrl_btn_bg_color_selector = 2131100132;
    public static final int mtrl_btn_ripple_color = 2131100133;
    public static final int mtrl_btn_stroke_color_selector = 2131100134;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100136;
    public static final int mtrl_btn_text_color_disabled = 2131100137;
    public static final int mtrl_btn_text_color_selector = 2131100138;
    public static final int mtrl_btn_transparent_bg_color = 2131100139;
    public static final int mtrl_chip_background_color = 2131100144;
    public static final int mtrl_chip_close_icon_tint = 2131100145;
    public static final int mtrl_chip_ripple_color = 2131100146;
    public static final int mtrl_chip_text_color = 2131100148;
    public static final int mtrl_fab_ripple_color = 2131100156;
    public static final int mtrl_scrim_color = 2131100168;
    public static final int mtrl_tabs_colored_ripple_color = 2131100169;
    public static final int mtrl_tabs_icon_color_selector = 2131100170;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100171;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100172;
    public static final int mtrl_tabs_ripple_color = 2131100173;
    public static final int mtrl_text_btn_text_color_selector = 2131100174;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100175;
    public static final int mtrl_textinput_disabled_color = 2131100176;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100177;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100179;
    public static final int notification_action_color_filter = 2131100181;
    public static final int notification_icon_bg_color = 2131100182;
    public static final int notification_material_background_media_default_color = 2131100183;
    /**
     * The six phone_ fields happen to fill 2131100185 through 2131100190 without a gap. That run
     * comes from their sorted names, and a range test over it holds only while no other field is
     * numbered inside it.
     */
    public static final int phone_background = 2131100185;
    public static final int phone_dashboard_blue = 2131100186;
    public static final int phone_dialog_title = 2131100187;
    public static final int phone_text_gray = 2131100188;
    public static final int phone_text_red = 2131100189;
    public static final int phone_white = 2131100190;
    public static final int popup_background = 2131100193;
    public static final int preference_fallback_accent_color = 2131100194;
    public static final int primary = 2131100195;
    public static final int primary_dark = 2131100196;
    public static final int primary_dark_material_dark = 2131100197;
    public static final int primary_dark_material_light = 2131100198;
    public static final int primary_light = 2131100199;
    public static final int primary_material_dark = 2131100200;
    public static final int primary_material_light = 2131100201;
    public static final int primary_text_default_material_dark = 2131100202;
    public static final int primary_text_default_material_light = 2131100203;
    public static final int primary_text_disabled_material_dark = 2131100204;
    public static final int primary_text_disabled_material_light = 2131100205;
    public static final int ripple_material_dark = 2131100206;
    public static final int ripple_material_light = 2131100207;
    public static final int secondary_text_default_material_dark = 2131100209;
    public static final int secondary_text_default_material_light = 2131100210;
    public static final int secondary_text_disabled_material_dark = 2131100211;
    public static final int secondary_text_disabled_material_light = 2131100212;
    /**
     * The widest gap in the list is here. secondary_text_disabled_material_light is 2131100212,
     * and this field is 2131100406. A range check such as id >= 2131100209 && id <= 2131100212
     * depends on no field ever taking a number in between. Comparing against the named fields does
     * not depend on that.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100406;
    public static final int switch_thumb_disabled_material_light = 2131100407;
    public static final int switch_thumb_material_dark = 2131100408;
    public static final int switch_thumb_material_light = 2131100409;
    public static final int switch_thumb_normal_material_dark = 2131100410;
    public static final int switch_thumb_normal_material_light = 2131100411;
    /**
     * textColorPrimary and textColorSecondary are consecutive (2131100414 and 2131100415). They
     * sit in the t section because of their capitalised names, well away from the primary_ and
     * secondary_ fields.
     */
    public static final int textColorPrimary = 2131100414;
    public static final int textColorSecondary = 2131100415;
    public static final int tooltip_background_dark = 2131100417;
    /**
     * tooltip_background_light, at 2131100418, is the largest literal id in the class. The three
     * blank finals take whatever R supplies, so this number is not shown to bound every field.
     */
    public static final int tooltip_background_light = 2131100418;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The screens' resources are numbered by this app's build, so those fields take their ids from R.
        // Each blank final above must be assigned exactly once, and only in this block. Dropping
        // or doubling a line is a compile error. No assignment reads another field, so the order
        // of these three lines does not matter. Other classes observe the values only after this
        // block has run.
        colorAccent = R.color.colorAccent;
        // The right-hand side is a field of the nested R.color class. If that field is a
        // compile-time constant, its number is inlined here. If not, reading it initializes
        // R.color first. Either way, the target is final, so the value it gets here cannot change
        // after this block finishes.
        colorPrimaryDark = R.color.colorPrimaryDark;
        // If evaluating any right-hand side throws, initialization of ColorRes fails with
        // ExceptionInInitializerError on the first use. Every later use of the class then throws
        // NoClassDefFoundError instead of seeing partly assigned fields.
        color_light = R.color.color_light;
    }
}
