/*
 * Schedules the periodic notification worker and runs one incremental mail sync. syncFolder picks
 * a history id, either from the stored page-token record for the folder or from shared preferences
 * when no folder is given. It passes that id, the Gmail client and the user name to
 * GmailService.syncMailHistory and returns the count it reports.
 */
package app.mail.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.gmail.Gmail;
import com.ixvetra.mSecure.mailclient.model.IMailError;
import com.ixvetra.mSecure.mailclient.repositories.Utils.NotificationWorker;
import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.common.util.AppUtils;
import app.context.AppContext;
import app.gmail.signin.GmailService;
import app.mail.dao.FolderNextPageTokenDaoImpl;
import app.mail.repo.MailInfoRepository;

public class MailSyncManager {

    public static MailSyncManager instance = null;

    public static MailSyncManager getInstance() {
        if (instance == null) {
            instance = new MailSyncManager();
        }
        return instance;
    }

    // Enqueues the periodic notification worker unless work with this tag already exists
    public void scheduleEmailNotifications() {

        // The context-free WorkManager.getInstance() requires WorkManager to be initialised
        // already; otherwise it throws.
        WorkManager workerManager = WorkManager.getInstance();

        List<WorkInfo> workStatuses;

        Future<List<WorkInfo>> statuses = workerManager.getWorkInfosByTag("EMAIL_NOTIFICATION");

        try {

            // Blocks the calling thread until the tag query finishes. On failure the list is
            // treated as absent, which leads to enqueuing.
            workStatuses = statuses.get();

        } catch (ExecutionException e) {

            e.printStackTrace();

            workStatuses = null;
        } catch (InterruptedException e) {

            e.printStackTrace();

            workStatuses = null;
        }

        if (workStatuses == null || workStatuses.size() == 0) {

            // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic
            // work.
            PeriodicWorkRequest requestObject = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15,
                    TimeUnit.MINUTES).build();

            // KEEP leaves an existing request with this unique name in place, so a repeated call
            // does not restart the schedule.
            workerManager.enqueueUniquePeriodicWork("EMAIL_NOTIFICATION", ExistingPeriodicWorkPolicy.KEEP, requestObject);
        }
    }

    /**
     * Returns 0 when any step throws, except UserRecoverableAuthIOException, which is rethrown to
     * the caller.
     */
    public int syncFolder(String folderType, Context context, IMailError callback) throws UserRecoverableAuthIOException {

        int updatedItemsSize = 0;

        try {

            BigInteger historyId = null;

            if (folderType != null && !folderType.isEmpty()) {

                FolderNextPageTokenDaoImpl folderNextPageTokenDao = (FolderNextPageTokenDaoImpl) MailInfoRepository.getInstance(context).database.folderNextPageTokenDao();

                FolderNextPageTokenDB tokenDB = folderNextPageTokenDao.findByFolderType(folderType);

                // historyId stays null when the folder has no stored record or no history id, and
                // syncMailHistory receives that null.
                if (tokenDB != null && tokenDB.getFolderHistoryId() != null) {

                    historyId = BigInteger.valueOf(tokenDB.getFolderHistoryId());
                }

            } else {

                // Without a folder type the global history id is used
                SharedPreferences preferences = AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);

                // A missing HISTORY_ID preference reads as 0, which is then passed on like any
                // other id.
                historyId = BigInteger.valueOf(preferences.getLong("HISTORY_ID", 0));
            }

            Gmail gmail = GmailService.getInstance().getGmailService(context);

            String userId = AppUtils.readStringPreference(context, "USER_NAME");

            updatedItemsSize = GmailService.syncMailHistory(context, gmail, userId, historyId, folderType, callback);

        } catch (Exception exe) {
            if (exe instanceof UserRecoverableAuthIOException) {
                throw (UserRecoverableAuthIOException) exe;
            }
            exe.printStackTrace();
        }

        return updatedItemsSize;

    }
}
