/*
 * Republishes ten int values from R.xml under identical names. Six take their value in their
 * declaration, and four blank finals are assigned in the static block, which runs after those
 * initializers.
 */
package app.resources3;

public final class XmlResources {
    public static final int pref_data_sync = R.xml.pref_data_sync;
    public static final int pref_general = R.xml.pref_general;
    public static final int pref_headers = R.xml.pref_headers;
    public static final int pref_notification = R.xml.pref_notification;
    /**
     * Four consecutive blank finals; each must be assigned exactly once in the static block below.
     */
    public static final int preference_clear;
    public static final int preference_general_settings;
    public static final int preference_setting;
    public static final int preference_start;
    public static final int preferences = R.xml.preferences;
    public static final int provider_paths = R.xml.provider_paths;

    static {
        preference_clear = R.xml.preference_clear;
        preference_general_settings = R.xml.preference_general_settings;
        preference_setting = R.xml.preference_setting;
        preference_start = R.xml.preference_start;
    }
}
