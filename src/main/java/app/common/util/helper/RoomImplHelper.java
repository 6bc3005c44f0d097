/*
 * Gives small Room databases an open helper and a way to empty their tables. createOpenHelper
 * wraps a RoomOpenHelper delegate around the caller's CREATE statements, table names and onOpen
 * consumer, then hands it to the configuration's SQLite helper factory. clearAllTables deletes the
 * rows of the named tables in one transaction and then checkpoints the write-ahead log.
 */
package app.common.util.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.function.Consumer;

/**
 * The open helper and table clearing of the small hand-written Room databases whose *_Impl
 * classes are not in the project: one schema version, tables made from their CREATE statements.
 */
public final class RoomImplHelper {
    private RoomImplHelper() {
    }

    public static SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration, int version,
                                                           String identityHash, Consumer<SupportSQLiteDatabase> onOpen,
                                                           String[] tables, String... createStatements) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(version) {
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String create : createStatements) {
                    db.execSQL(create);
                }
                // Room keeps its identity hash in row 42 of room_master_table, and RoomOpenHelper
                // reads it back on open to compare it with the hash passed to it below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{identityHash});
            }

            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : tables) {
                    // Backticks quote each name, so a table named like an SQL keyword still
                    // parses.
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            public void onCreate(SupportSQLiteDatabase db) {
            }

            public void onOpen(SupportSQLiteDatabase db) {
                onOpen.accept(db);
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema is reported valid, so Room never compares the tables with an
                // expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        };
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, identityHash, identityHash))
                .build());
    }

    public static void clearAllTables(RoomDatabase database, String... tables) {
        // This throws on the main thread unless main-thread queries were allowed.
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            database.beginTransaction();
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed DELETE rolls back all tables together.
            // isCheckpointOk then runs a full checkpoint and reports whether a transaction is
            // still open; VACUUM runs only when none is.
            database.endTransaction();
            if (!ToStringHelper.isCheckpointOk(db, "PRAGMA wal_checkpoint(FULL)")) {
                db.execSQL("VACUUM");
            }
        }
    }
}
