/*
 * Writes to the secure-browser profile store by using SwProfileDaoImpl's prepared delete statement
 * and insertion adapter directly, each inside its own transaction, and offers a null-or-empty text
 * check.
 */
package lib.common.data.store.util;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.policy4.SwProfileDaoImpl;
import app.policy4.SwProfileData;

import com.example.ssoft.securebrowser.Database.SWProfileDatabase;

/** Writes of the secure-browser profile store, and a text check. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The cast holds only when the DAO is a SwProfileDaoImpl; the statement goes back to its pool
     * only after the transaction has ended, and endTransaction rolls back unless
     * setTransactionSuccessful was reached.
     */
    public static void deleteAllProfiles(SWProfileDatabase database) {
        SwProfileDaoImpl dao = (SwProfileDaoImpl) database.swProfileDao();
        SupportSQLiteStatement statement = dao.__preparedStmtOfDeleteAllData.acquire();
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.__preparedStmtOfDeleteAllData.release(statement);
        }
    }

    public static void insertProfile(SWProfileDatabase database, SwProfileData profile) {
        SwProfileDaoImpl dao = (SwProfileDaoImpl) database.swProfileDao();
        dao.database.beginTransaction();
        try {
            dao.__insertionAdapterOfSwProfileData.insert(profile);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    /**
     * True for null and for a zero-length string; a string of spaces counts as not empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
