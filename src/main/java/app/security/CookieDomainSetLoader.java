/*
 * Reads every DOMAIN value of the COOKIE table and adds it to CookieFilter.domainSet. It is a
 * Runnable so it can run on a worker thread. Entries are only added, so a row deleted from the
 * table stays in the set.
 */
package app.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.history.BrowserDbHelper;

/** Fills CookieFilter's domain set from the COOKIE table, off the main thread. */
public class CookieDomainSetLoader implements Runnable {
    public final Context context;

    public CookieDomainSetLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        BrowserDbHelper helper = new BrowserDbHelper(context);
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query("COOKIE", new String[]{"DOMAIN"}, null, null, null, null, null);
        // The additions hold the lock on CookieFilter.class, so code that synchronizes on that
        // class never sees the set half-filled.
        synchronized (CookieFilter.class) {
            while (cursor.moveToNext()) {
                CookieFilter.domainSet.add(cursor.getString(0));
            }
        }
        cursor.close();
        helper.close();
    }
}
