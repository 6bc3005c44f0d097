/*
 * Copies view ids from the generated R.id class into same-named public static final ints, so code
 * can refer to them as IdRes.name. The class holds no state and cannot be instantiated; each field
 * mirrors exactly one generated id.
 */
package app.resources;

import com.ixvetra.msecure.R;

/** View ids used by the mail, contacts and calendar screens. */
public final class IdRes {
    /**
     * Private and empty, so the class serves only as a namespace for these constants.
     */
    private IdRes() {
    }

    /**
     * Names match the R.id fields one for one, case included. If an id is renamed or removed in a
     * layout, the matching line here stops compiling until it is changed too. Entries run in ASCII
     * order of name, with capitals and digits before the underscore, so a new id goes in its
     * sorted place.
     */
    public static final int add_attachment = R.id.add_attachment;
    public static final int app_bar_main_mail = R.id.app_bar_main_mail;
    public static final int btnEdit = R.id.btnEdit;
    public static final int btnMenu = R.id.btnMenu;
    public static final int btnReply = R.id.btnReply;
    public static final int calendarView = R.id.calendarView;
    public static final int display_folder_toolbar = R.id.display_folder_toolbar;
    public static final int flContentFrame = R.id.flContentFrame;
    public static final int folder_toolbar = R.id.folder_toolbar;
    public static final int from = R.id.from;
    public static final int icon_back = R.id.icon_back;
    public static final int icon_cancel = R.id.icon_cancel;
    public static final int icon_container = R.id.icon_container;
    public static final int icon_front = R.id.icon_front;
    public static final int icon_profile = R.id.icon_profile;
    public static final int icon_text = R.id.icon_text;
    public static final int id_attachment_symbol = R.id.id_attachment_symbol;
    public static final int id_delete_contact = R.id.id_delete_contact;
    public static final int id_home = R.id.id_home;
    public static final int item_text = R.id.item_text;
    public static final int iv_item = R.id.iv_item;
    public static final int iv_profile = R.id.iv_profile;
    public static final int layoutTextContainer = R.id.layoutTextContainer;
    public static final int lblHeaderItemCount = R.id.lblHeaderItemCount;
    public static final int lblItemCount = R.id.lblItemCount;
    public static final int lblListHeader = R.id.lblListHeader;
    public static final int lblListItem = R.id.lblListItem;
    public static final int ll_forward = R.id.ll_forward;
    public static final int ll_reply = R.id.ll_reply;
    public static final int ll_reply_all = R.id.ll_reply_all;
    public static final int menuDelete = R.id.menuDelete;
    public static final int messageContainer = R.id.messageContainer;
    /**
     * This is a separate id from messageContainer above: the two names differ only in spelling and
     * each maps to its own R.id entry. Picking the wrong one finds a different view, or null where
     * the layout declares only the other.
     */
    public static final int message_container = R.id.message_container;
    public static final int pbActivityIndicator = R.id.pbActivityIndicator;
    public static final int pb_attachment = R.id.pb_attachment;
    public static final int pb_calendar_event = R.id.pb_calendar_event;
    /**
     * progressBar1 and progressBar_main, like pbActivityIndicator and the pb_ entries above, are
     * distinct ids. findViewById finds each only in a layout that declares that exact id.
     */
    public static final int progressBar1 = R.id.progressBar1;
    public static final int progressBar_main = R.id.progressBar_main;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rl_attachment = R.id.rl_attachment;
    public static final int rl_cant_connect = R.id.rl_cant_connect;
    public static final int rl_contact_view = R.id.rl_contact_view;
    public static final int rl_item_attachment = R.id.rl_item_attachment;
    public static final int rl_mail_cc_details = R.id.rl_mail_cc_details;
    public static final int rl_mail_to_details = R.id.rl_mail_to_details;
    public static final int rl_nav_item_view = R.id.rl_nav_item_view;
    public static final int rl_retry = R.id.rl_retry;
    public static final int rv_attachment = R.id.rv_attachment;
    public static final int rv_event_list = R.id.rv_event_list;
    /**
     * rv_mail_CC and rv_mail_TO keep their capitals because the field must spell the R.id name
     * exactly.
     */
    public static final int rv_mail_CC = R.id.rv_mail_CC;
    public static final int rv_mail_TO = R.id.rv_mail_TO;
    public static final int sent_mail = R.id.sent_mail;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int swipeToRefresh = R.id.swipeToRefresh;
    public static final int textDateTime = R.id.textDateTime;
    public static final int textFrom = R.id.textFrom;
    public static final int textSubject = R.id.textSubject;
    public static final int textTo = R.id.textTo;
    public static final int text_name = R.id.text_name;
    public static final int timestamp = R.id.timestamp;
    public static final int tv_attachment_name = R.id.tv_attachment_name;
    public static final int tv_attachment_size = R.id.tv_attachment_size;
    public static final int tv_date_msg = R.id.tv_date_msg;
    public static final int tv_error_msg = R.id.tv_error_msg;
    public static final int tv_intial_name = R.id.tv_intial_name;
    public static final int tv_item_count = R.id.tv_item_count;
    public static final int tv_load_more = R.id.tv_load_more;
    public static final int tv_mail_address = R.id.tv_mail_address;
    public static final int tv_mail_name = R.id.tv_mail_name;
    public static final int tv_no_list = R.id.tv_no_list;
    public static final int tv_nothing_toShow = R.id.tv_nothing_toShow;
    public static final int txt_primary = R.id.txt_primary;
    public static final int txt_secondary = R.id.txt_secondary;
    /**
     * Any id used by these screens that is not listed here has to be read from R.id directly.
     */
    public static final int webView = R.id.webView;
}
