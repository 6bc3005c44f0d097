/*
 * Holds int ids as static constants, most as literals, while popup_width is a blank final set once
 * by the static initializer from R when the class initializes.
 */
package app.resources3;

public final class Dimens {
    /**
     * Each literal field is a compile-time constant that javac inlines into the code reading it,
     * so changing a value here needs those callers recompiled.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int bs_grid_colum = 2131361796;
    public static final int bs_initial_grid_row = 2131361797;
    public static final int bs_initial_list_row = 2131361798;
    public static final int cancel_button_image_alpha = 2131361799;
    public static final int config_tooltipAnimTime = 2131361802;
    public static final int design_snackbar_text_max_lines = 2131361803;
    public static final int design_tab_indicator_anim_duration_ms = 2131361804;
    public static final int hide_password_duration = 2131361807;
    public static final int mtrl_btn_anim_delay_ms = 2131361809;
    public static final int mtrl_btn_anim_duration_ms = 2131361810;
    public static final int mtrl_chip_anim_duration = 2131361816;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361817;
    public static final int no_limit = 2131361818;
    public static final int popup_height = 2131361819;
    /**
     * Because its value comes from R at class initialization, this field is not a compile-time
     * constant, so readers always get R's current id.
     */
    public static final int popup_width;
    public static final int show_password_duration = 2131361822;
    public static final int status_bar_notification_info_maxnum = 2131361834;

    static {
        // The screens' resources are numbered by this app's build, so those fields take their ids from R.
        popup_width = R.integer.popup_width;
    }
}
