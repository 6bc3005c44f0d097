/*
 * Reads and writes the bookmark table through one writable SQLiteDatabase. open() must run before
 * any other method, because database stays null until then. Lookups match on url, adds insert a
 * title and url row, and the list comes back as HistoryItem objects ordered by _id descending.
 */
package app.secure.browser.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.data.db.BookmarkManager;
import app.history.HistoryItem;

/** The browser's bookmarks (table bookmark), newest first. */
public class BookmarkStore {
    public final BookmarkManager.BookmarkDbHelper helper;
    public SQLiteDatabase database;

    public BookmarkStore(Context context) {
        helper = new BookmarkManager.BookmarkDbHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public boolean isBookmarked(String url) {
        // True when at least one row has exactly this url; the cursor is closed even if the check
        // throws.
        Cursor cursor = database.query("bookmark", new String[]{"_id"}, "url = ?", new String[]{url}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void addBookmark(String title, String url) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("url", url);
        // There is no check for an existing row, so adding the same url twice stores two
        // bookmarks.
        database.insert("bookmark", null, row);
    }

    public List<HistoryItem> getBookmarks() {
        List<HistoryItem> items = new ArrayList<>();
        // Only title and url are read, as column 0 and column 1, in the order listed here.
        Cursor cursor = database.query("bookmark", new String[]{"title", "url"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.title = cursor.getString(0);
            item.url = cursor.getString(1);
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
