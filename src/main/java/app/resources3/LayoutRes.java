/*
 * Copies twelve layout ids from the generated R.layout class into same-named static constants,
 * sorted by name, with no state and no instances.
 */
package app.resources3;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutRes {
    /**
     * Private, so the class is only a holder of these constants.
     */
    private LayoutRes() {
    }

    /**
     * Field names must spell their R.layout entries exactly, underscores included. Otherwise this
     * file stops compiling when a layout is renamed.
     */
    public static final int activity_main_browser = R.layout.activity_main_browser;
    public static final int activity_setting__general = R.layout.activity_setting__general;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int album = R.layout.album;
    public static final int complete_item = R.layout.complete_item;
    public static final int dialog_action = R.layout.dialog_action;
    public static final int dialog_edit_extension = R.layout.dialog_edit_extension;
    public static final int dialog_menu_context_link = R.layout.dialog_menu_context_link;
    public static final int dialog_overiew = R.layout.dialog_overiew;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int listview_row = R.layout.listview_row;
    public static final int menu_top_row = R.layout.menu_top_row;
}
