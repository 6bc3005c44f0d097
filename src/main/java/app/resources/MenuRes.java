/*
 * Holds fixed int IDs for menu resources such as drawers and action bars; values skip numbers, so
 * reference each by name.
 */
package app.resources;

public final class MenuRes {
  public static final int activity_main_drawer = 2131558400;
  public static final int display_actionbar_menu = 2131558402;
  public static final int home_menu = 2131558403;
  public static final int menu_action_bar_contact_delete = 2131558405;
  public static final int menu_action_bar_done = 2131558406;
  public static final int menu_gmail_nav_drawer = 2131558409;
  public static final int new_msg_info_menu = 2131558417;
}
