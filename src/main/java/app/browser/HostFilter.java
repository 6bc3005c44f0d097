/*
 * Decides whether a URL's host is in a shared, lowercased blocklist that HostsLoader fills on a
 * background thread. Building an instance starts the loader only while the set is empty, and it
 * also opens the browser database once. Until loading finishes, lookups miss and isBlockedHost
 * returns false.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.BrowserDbHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class HostFilter {
    @SuppressLint("ConstantLocale")
    public static final Locale locale = Locale.getDefault();

    /**
     * Synchronized because the loader thread adds entries while other threads read them.
     */
    public static final Set<String> blockedHosts = Collections.synchronizedSet(new HashSet<>());

    public static final List<String> blockedKeywords = new ArrayList<>();

    public HostFilter(Context context) {
        if (blockedHosts.isEmpty()) {
            new Thread(new HostsLoader(context)).start();
        }

        initDatabase(context);
    }

    public static synchronized void initDatabase(Context context) {
        // Opening and closing a readable database lets SQLiteOpenHelper create or upgrade the
        // schema before later use.
        SQLiteOpenHelper helper = new BrowserDbHelper(context);
        helper.getReadableDatabase();
        helper.close();
    }

    public boolean containsBlockedKeyword(String url) {
        for (String keyword : blockedKeywords) {
            // This is a plain substring test, and a null url never matches.
            if (url != null && url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlockedHost(String url) {
        String host;
        try {
            // Convert input to lowercase
            String lowerCase = url.toLowerCase(locale);

            // Strip path
            int slashIndex = lowerCase.indexOf('/', 8);
            if (slashIndex != -1) {
                lowerCase = lowerCase.substring(0, slashIndex);
            }

            // Get host from URI
            host = new URI(lowerCase).getHost();

            if (host != null) {
                // Remove www prefix
                if (host.startsWith("www.")) {
                    host = host.substring(4);
                }
            } else {
                // No host could be parsed; match the stripped URL itself
                host = lowerCase;
            }
        } catch (URISyntaxException e) {
            return false;
        }

        return blockedHosts.contains(host.toLowerCase(locale));
    }
}
