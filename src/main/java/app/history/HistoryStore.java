/*
 * Reads browser history and download rows from the helper's database into HistoryItem lists,
 * newest first. open must run before either query, because database stays null until then.
 * open(true) asks for a writable handle and open(false) for a readable one.
 */
package app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {

    public final BrowserDbHelper helper;
    public SQLiteDatabase database;

    public HistoryStore(Context ctx) {
        helper = new BrowserDbHelper(ctx);
    }

    public void open(boolean readWrite) {
        database = readWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public List<HistoryItem> getHistory() {
        List<HistoryItem> items = new ArrayList<>();
        // The column order here fixes the cursor indexes 0 to 2 read below, and sorting by TIME
        // desc puts the most recent visit first.
        Cursor cursor = database.query("HISTORY", new String[]{"TITLE", "URL", "TIME"}, null, null, null, null, "TIME desc");
        if (cursor == null) {
            return items;
        }
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned rather than null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HistoryItem info = new HistoryItem();
            info.title = cursor.getString(0);
            info.url = cursor.getString(1);
            info.time = cursor.getLong(2);
            items.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }

    public List<HistoryItem> getDownloads() {
        List<HistoryItem> items = new ArrayList<>();
        // Same read pattern as getHistory, with FILESIZE added as cursor index 3 and the same
        // newest-first order.
        Cursor cursor = database.query("DOWNLOAD", new String[]{"TITLE", "URL", "TIME", "FILESIZE"}, null, null, null, null, "TIME desc");
        if (cursor == null) {
            return items;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HistoryItem info = new HistoryItem();
            info.title = cursor.getString(0);
            info.url = cursor.getString(1);
            info.time = cursor.getLong(2);
            // FILESIZE is read with getLong, so the stored integer comes back as a 64-bit long.
            info.fileSize = cursor.getLong(3);
            items.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return items;
    }
}
