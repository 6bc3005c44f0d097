/*
 * Records URL violations in the violation report database. report looks up the earlier row for the
 * URL and either inserts a fresh row with count initialValue or raises the stored count by
 * increment. Each write is wrapped in a transaction on the DAO's database. The class is used
 * through the lazily created instance from getInstance.
 */
package app.security;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.SingletonLock;
import app.policy4.ViolationReport;
import app.policy4.ViolationReportDao;
import app.policy4.ViolationReportDaoImpl;
import app.common.util.AppUtils;

import com.example.ssoft.securebrowser.Database.ViolateReportDataBase;

public class ViolationReporter {
    /**
     * These are mutable per instance; with the defaults 1, 1 and 0, a first violation stores count
     * 1 and each later one from another day adds 1.
     */
    public int initialValue = 1;
    public int increment = 1;
    public int threshold = 0;

    public static ViolationReporter instance = null;
    public static ViolationReporter current;

    /**
     * Locks both this class and SingletonLock, so the instance is created once even alongside
     * other code that synchronizes on SingletonLock; current always ends equal to instance.
     */
    public static synchronized ViolationReporter getInstance() {
        synchronized(SingletonLock.class) {
            if (instance == null) {
                instance = new ViolationReporter();
            }

            current = instance;

            return current;
        }
    }

    public void report(Context context, String url) {
        // Day stamp stored as violationDate on an inserted row and compared with the earlier row's
        // date below.
        long today = AppUtils.getUtcMidnight();

        ViolationReport violationReport = new ViolationReport();
        violationReport.status = 0;
        violationReport.url = url;
        violationReport.violationDate = today;

        ViolationReportDao violationReportDao =
                ViolateReportDataBase.getInstance(context).violateReportDao();
        ViolationReport violated = ((ViolationReportDaoImpl) violationReportDao).getByUrl(url);
        // no earlier report, or one from today: insert a new row
        if (violated == null
                || violated.violationCount <= threshold
                || violated.violationDate == AppUtils.getUtcMidnight()) {
            violationReport.violationCount = initialValue;
            ViolationReportDao violationReportDao1 =
                ViolateReportDataBase.getInstance(context).violateReportDao();

            ViolationReportDaoImpl violationImpl = (ViolationReportDaoImpl) violationReportDao1;
            violationImpl.__db.beginTransaction();
            try {
                violationImpl.__insertionAdapterOfViolationReport.insert(violationReport);
                violationImpl.__db.setTransactionSuccessful();
            } finally {
                violationImpl.__db.endTransaction();
            }
        }
        // earlier report from another day: raise its count
        else {
            // Example: an earlier row with count 3 from a previous day becomes 4 with the default
            // increment of 1; a stored count of 0 never reaches this branch while threshold is 0.
            violationReport.violationCount = violated.violationCount + increment;

            ViolationReportDao violationReportDao1 =
                    ViolateReportDataBase.getInstance(context).violateReportDao();

            ViolationReportDaoImpl violationImpl = (ViolationReportDaoImpl) violationReportDao1;
            // The three placeholders are filled as status, count, then url. The statement is
            // released only after endTransaction, so it returns to the pool even when execution
            // throws.
            final SupportSQLiteStatement _stmt = violationImpl.__preparedStmtOfUpdateStatus.acquire();
            violationImpl.__db.beginTransaction();
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, violationReport.status);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, violationReport.violationCount);
                _argIndex = 3;
                if (violationReport.url == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, violationReport.url);
                }
                _stmt.executeUpdateDelete();
                violationImpl.__db.setTransactionSuccessful();
            } finally {
                violationImpl.__db.endTransaction();
                violationImpl.__preparedStmtOfUpdateStatus.release(_stmt);
            }
        }
    }


}
