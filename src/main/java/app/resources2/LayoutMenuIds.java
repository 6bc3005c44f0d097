/*
 * Four int constants that other code reads by name; their values rise in declaration order.
 */
package app.resources2;

// Menu resource ids.
public final class LayoutMenuIds {
  public static final int add_notes_menu = 2131558401;

  public static final int navigation_notes = 2131558415;

  public static final int note_list_activity = 2131558418;

  public static final int todo_menu = 2131558420;
}
