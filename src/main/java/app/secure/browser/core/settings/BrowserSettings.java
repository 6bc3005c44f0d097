package app.secure.browser.core.settings;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.common.util.AppUtils;
import app.policy4.SwProfileData;
import com.example.ssoft.securebrowser.Database.BrowserPolicySettingDatabase;
import com.example.ssoft.securebrowser.Database.SWProfileDatabase;
import com.ixvetra.msecure.policyconfiguration.BrowserWebSecurity;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The browser's view of what the device-management console allows: the browser policies (group 3,
 * table browserPolicyData; 17 upload, 20 settings page, 21 screenshots) and the white and black
 * lists of the secure-browser profile (swpr.bws).
 */
public final class BrowserSettings {
    public final Context context;
    private BrowserWebSecurity security;
    private boolean securityRead;

    private BrowserSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BrowserSettings forContext(Context context) {
        return new BrowserSettings(context);
    }

    /** Ids of the browser policies the console has granted. */
    public Set<Integer> getFeatureFlags() {
        Set<Integer> ids = new HashSet<>();
        Cursor cursor = BrowserPolicySettingDatabase.getInstance(context).query("SELECT policyId FROM browserPolicyData WHERE status = 1", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /** The home page the console set, empty when it set none. */
    public String getHomePage() {
        return context.getSharedPreferences("Ixvetra", 0).getString("home_page_from_console", "");
    }

    /** No browser policy restricts file types, so every name and extension may be moved. */
    public boolean isFileAllowed(String nameOrExtension) {
        return true;
    }

    public boolean isDownloadEnabled() {
        return true;
    }

    public boolean isWhitelisted(String url) {
        BrowserWebSecurity security = webSecurity();
        return security != null && matches(security.getWhiteListURL(), url);
    }

    public boolean isBlacklisted(String url) {
        BrowserWebSecurity security = webSecurity();
        return security != null && matches(security.getBlackListURL(), url);
    }

    /** True when the profile lets only white-listed addresses open. */
    public boolean isWhitelistOnly() {
        BrowserWebSecurity security = webSecurity();
        return security != null && Boolean.TRUE.equals(security.getAllowedWhiteListURL());
    }

    /** Read once per instance, so the checks of one address share one query. */
    private BrowserWebSecurity webSecurity() {
        if (!securityRead) {
            SwProfileData profile = SWProfileDatabase.getInstance(context).swProfileDao().getFirstProfile();
            security = profile == null ? null : profile.bws;
            securityRead = true;
        }
        return security;
    }

    /** A listed domain matches its own host and every host below it. */
    private static boolean matches(List<String> domains, String url) {
        if (domains == null || AppUtils.isNullOrEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            String d = domain.trim().toLowerCase(Locale.ROOT);
            if (!d.isEmpty() && (host.equals(d) || host.endsWith("." + d))) {
                return true;
            }
        }
        return false;
    }
}
