/*
 * Decides whether a URL falls under a cookie domain list read from the COOKIE table. The lists are
 * static, so every instance shares them. The constructor starts CookieDomainSetLoader on a new
 * thread when domainSet is empty, then reloads domains synchronously on the calling thread.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.BrowserDbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CookieFilter {

    public static final Set<String> domainSet = new HashSet<>();
    public static final List<String> domains = new ArrayList<>();
    @SuppressLint("ConstantLocale")
    public static final Locale locale = Locale.getDefault();

    public CookieFilter(Context context) {
        if (domainSet.isEmpty()) {
            new Thread(new CookieDomainSetLoader(context)).start();
        }
        loadCookieDomains(context);
    }

    public boolean matchesDomain(String url) {

        for (String domain : domains) {
            if (url != null && url.contains(domain)) {
                return true;
            }
        }

        return false;
    }

    // load the domains of the COOKIE table into the static list
    public static synchronized void loadCookieDomains(Context context) {
        SQLiteOpenHelper helper = new BrowserDbHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();

        domains.clear();

        List<String> cookieDomains = new ArrayList<>();
        // Rows are sorted by DOMAIN; a private helper is opened here and closed at the end of the
        // method.
        Cursor cursor = database.query("COOKIE", new String[] {"DOMAIN"}, null, null, null, null, "DOMAIN");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                cookieDomains.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }

        domains.addAll(cookieDomains);

        helper.close();
    }
}
