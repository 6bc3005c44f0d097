/*
 * Constant menu resource IDs used by the editor screens.
 */
package app.ui;

public final class MenuIds {
    public static final int menu_edit_text = 2131558408;
    public static final int menu_select = 2131558411;
    public static final int menu_text_editor = 2131558412;
    public static final int text_editor_menu = 2131558419;
}
