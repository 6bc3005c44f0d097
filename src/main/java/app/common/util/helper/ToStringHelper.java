package app.common.util.helper;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/** String building and Room helpers shared by the hand-written database and formatting code. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    /** Puts the column into the map and returns a new, empty set for the table's foreign keys. */
    public static HashSet putColumnAndCreateSet(HashMap<String, TableInfo.Column> columns, String name,
                                                TableInfo.Column column, int foreignKeyCount) {
        columns.put(name, column);
        return new HashSet(foreignKeyCount);
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Runs the checkpoint pragma and tells whether the database is still in a transaction. */
    public static boolean isCheckpointOk(SupportSQLiteDatabase db, String pragma) {
        db.query(pragma).close();
        return db.inTransaction();
    }

    public static String withSuffix(Object value, String suffix) {
        return value + suffix;
    }

    public static String withPrefix(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndBuild(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }
}
