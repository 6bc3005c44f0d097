/*
 * Declares the bookmark database: a SQLiteOpenHelper over bookmarks.db that creates the bookmark
 * table when the file is first opened.
 */
package app.browser.core.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The secure browser's bookmarks, kept in their own SQLite file (table bookmark). */
public final class BookmarkManager {
    private BookmarkManager() {
    }

    public static class BookmarkDbHelper extends SQLiteOpenHelper {
        public BookmarkDbHelper(Context context) {
            // Version 1; raising this number is what makes SQLiteOpenHelper call onUpgrade on
            // existing files.
            super(context, "bookmarks.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
