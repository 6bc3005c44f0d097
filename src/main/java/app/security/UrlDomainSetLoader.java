/*
 * Loads the WHITELIST domains into UrlFilter.domainSet, then rebuilds UrlFilter.domains from that
 * set. Both steps run under the UrlFilter.class lock, so a reader holding that lock never sees
 * domains cleared but not yet refilled.
 */
package app.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.history.BrowserDbHelper;

/** Fills UrlFilter's domains from the WHITELIST table, off the main thread. */
public class UrlDomainSetLoader implements Runnable {
    public final Context context;

    public UrlDomainSetLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        BrowserDbHelper helper = new BrowserDbHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        // Ordering by DOMAIN only sets the read order. The copy into domains follows the set's own
        // iteration order.
        Cursor cursor = database.query("WHITELIST", new String[]{"DOMAIN"}, null, null, null, null, "DOMAIN");
        synchronized (UrlFilter.class) {
            while (cursor.moveToNext()) {
                UrlFilter.domainSet.add(cursor.getString(0));
            }
            UrlFilter.domains.clear();
            UrlFilter.domains.addAll(UrlFilter.domainSet);
        }
        cursor.close();
        helper.close();
    }
}
