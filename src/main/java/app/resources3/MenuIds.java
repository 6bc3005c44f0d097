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
        // The screens' resources are numbered by this app's build, so those fields take their ids from R.
        // Each blank final here is assigned exactly once. The values 2131558407 and 2131558410
        // fall between the two constants.
        menu_clear = R.menu.menu_clear;
        menu_main = 2131558410;
    }
}
