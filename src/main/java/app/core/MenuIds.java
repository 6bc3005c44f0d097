/*
 * Groups the integer identifiers for five menus as public static final constants, so each can be
 * referenced by name.
 */
package app.core;

public final class MenuIds {

    public static final int menu_edit_text = 0x7f0d0008;
    public static final int menu_select = 0x7f0d000b;
    public static final int menu_text_editor = 0x7f0d000c;
    public static final int menu_vault = 0x7f0d000d;
    public static final int text_editor_menu = 0x7f0d0013;
}
