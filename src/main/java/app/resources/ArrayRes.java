/*
 * Holds fixed int IDs for array resources: calendar labels, two colour sets and OAuth scopes, with
 * gaps in numbering.
 */
package app.resources;

public final class ArrayRes {
  public static final int material_calendar_day_abbreviations_array = 2130903042;
  public static final int material_calendar_months_array = 2130903043;
  public static final int mdcolor_400 = 2130903044;
  public static final int mdcolor_500 = 2130903045;
  public static final int oauth_scopes = 2130903047;
}
