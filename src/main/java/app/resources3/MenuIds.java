package app.resources3;

/**
 * menu and navigation_browser_menu are inlined constants. menu_clear and menu_main are read from
 * this class at run time.
 */
public final class MenuIds {
    public static final int menu = 2131558404;
    public static final int menu_clear;
    public static final int menu_main;
    public static final int navigation_browser_menu = 2131558414;

    static {
        // Each blank final here is assigned exactly once. The values 2131558407 and 2131558410
        // fall between the two constants.
        menu_clear = 2131558407;
        menu_main = 2131558410;
    }
}
