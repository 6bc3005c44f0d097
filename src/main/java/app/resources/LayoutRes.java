/*
 * Copies thirteen layout ids from the generated R.layout class into same-named static constants,
 * sorted by name. The class has no state and cannot be instantiated.
 */
package app.resources;

import com.ixvetra.msecure.R;

/** Resource ids (layout) used by the screens of this package. */
public final class LayoutRes {
    /**
     * Private and empty, so the class is only a holder of these ints.
     */
    private LayoutRes() {
    }

    /**
     * Each name must match a layout file's generated id exactly. Removing or renaming that layout
     * breaks compilation here first.
     */
    public static final int activity_calendar = R.layout.activity_calendar;
    public static final int activity_display_outlook_mail = R.layout.activity_display_outlook_mail;
    public static final int content_nav_gmail_drawer = R.layout.content_nav_gmail_drawer;
    public static final int frg_display_outlook_mail = R.layout.frg_display_outlook_mail;
    public static final int frg_mail_bottom_sheet = R.layout.frg_mail_bottom_sheet;
    public static final int frg_mail_folder = R.layout.frg_mail_folder;
    public static final int item_attachment_view = R.layout.item_attachment_view;
    public static final int item_loading = R.layout.item_loading;
    public static final int layout_contact = R.layout.layout_contact;
    public static final int list_group_child = R.layout.list_group_child;
    public static final int list_group_header = R.layout.list_group_header;
    public static final int mail_address_list = R.layout.mail_address_list;
    public static final int message_list_row = R.layout.message_list_row;
}
