/*
 * SQLiteOpenHelper for app_logs.db at schema version 1, whose onCreate makes one logs table with
 * an autoincrement id. insert and delete open the writable database lazily through open. All three
 * are synchronized on the helper, so writes from different threads take turns.
 */
package app.log.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/** SQLite file that holds the stored log entries (table logs: id, message). */
public class LogDatabase extends SQLiteOpenHelper {
    static final String TABLE = "logs";
    public SQLiteDatabase database;

    public LogDatabase(Context context) {
        super(context, "app_logs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void open() {
        // Opens again when the database was never opened or has been closed.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
    }

    synchronized void insert(String message) {
        open();
        ContentValues values = new ContentValues();
        values.put("message", message);
        database.insert(TABLE, null, values);
    }

    synchronized void delete(List<LogEntry> logs) {
        open();
        // Deletes one row per entry, matched by id alone; an id no longer in the table removes
        // nothing.
        for (LogEntry entry : logs) {
            database.delete(TABLE, "id = ?", new String[]{String.valueOf(entry.id)});
        }
    }
}
