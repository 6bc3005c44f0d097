package app.log.core;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads of the log store. */
public final class LogQueries {
    /** Entries handed out per batch. */
    static final int BATCH_SIZE = 5000;

    private LogQueries() {
    }

    /** Number of batches that the stored entries fill. */
    public static int getCount(SQLiteDatabase db) {
        long rows = DatabaseUtils.queryNumEntries(db, LogDatabase.TABLE);
        return (int) ((rows + BATCH_SIZE - 1) / BATCH_SIZE);
    }

    /** The given batch (1 = oldest entries), oldest first. */
    public static List<LogEntry> getLogs(SQLiteDatabase db, int batch) {
        List<LogEntry> logs = new ArrayList<>();
        String offset = String.valueOf((long) (batch - 1) * BATCH_SIZE);
        try (Cursor cursor = db.query(LogDatabase.TABLE, new String[]{"id", "message"}, null, null,
                null, null, "id", offset + "," + BATCH_SIZE)) {
            while (cursor.moveToNext()) {
                logs.add(new LogEntry(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return logs;
    }
}
