/*
 * Wraps the Room MailInfoDatabase behind one shared repository object that handles mail,
 * attachment, folder label, Outlook folder and paging-token data. Each method gets a DAO from the
 * database, casts it to its generated implementation, and either calls a query method or drives
 * one of its public statements directly. Writes follow one sequence: assert there is no suspending
 * transaction, acquire a shared statement, bind it, run it between beginTransaction and
 * setTransactionSuccessful, then end the transaction and release the statement in finally.
 * clearAll empties every table, closes the database and drops the singleton, so the next
 * getInstance builds a fresh one. Every database call runs synchronously on the calling thread.
 */
package app.mail.repo;

import app.mail.dao.AccountDao;
import app.mail.dao.AttachmentContentDao;
import app.mail.dao.AttachmentContentDaoImpl;
import app.mail.dao.FolderNextPageTokenDaoImpl;
import app.mail.dao.MailFolderLabelDao;
import app.mail.dao.MailFolderLabelDaoImpl;
import app.mail.dao.MailInformationDaoImpl;
import app.mail.dao.MailSyncDao;
import app.mail.dao.OutlookFolderDao;
import app.mail.dao.OutlookFolderDaoImpl;
import app.mail.dao.UserDao;
import app.mail.dao.UserDaoImpl;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.repositories.database.MailInfoDatabase;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MailInfoRepository {
    /**
     * Created lazily by getInstance; clearAll sets it back to null.
     */
    public static MailInfoRepository instance;
    /**
     * The name Room gives the database file; changing it makes the app open a different file.
     */
    public String dbName= "db_mail_info";
    public MailInfoDatabase database;

    public MailInfoRepository(Context context) {
         // The builder does not enable main-thread queries, so Room rejects database access from
         // the main thread and callers must use a background thread.
         database = Room.databaseBuilder(context, MailInfoDatabase.class, dbName).build();
    }

    /**
     * The first caller's Context builds the database. Later calls return the same object and
     * ignore their argument until clearAll resets instance.
     */
    public static MailInfoRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MailInfoRepository(context);
        }
        return instance;
    }

    public void clearMailFolderLabels() {
        // The cast requires the DAO object to be MailFolderLabelDaoImpl; any other class would
        // fail here with a ClassCastException.
        MailFolderLabelDaoImpl mailFolderLabelDao = (MailFolderLabelDaoImpl) database.mailFolderLabelDao();
        // Room throws if this blocking call is made inside a suspending transaction, so the check
        // runs before any statement is acquired.
        mailFolderLabelDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = mailFolderLabelDao.deleteAllStatement.acquire();
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        // Releasing in finally returns the shared statement for reuse in either case.
        mailFolderLabelDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mailFolderLabelDao.database.setTransactionSuccessful();
        } finally {
            mailFolderLabelDao.database.endTransaction();
            mailFolderLabelDao.deleteAllStatement.release(statement);
        }
    }

    public void removeMailInfoByKey(String mailId) {
        MailInformationDaoImpl mailDao = (MailInformationDaoImpl) database.mailInformationDao();
        mailDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = mailDao.removeMailInfoStatement.acquire();
        // The mail id is parameter 1; null is bound as NULL rather than passed to bindString.
        if (mailId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, mailId);
        }
        mailDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mailDao.database.setTransactionSuccessful();
        } finally {
            mailDao.database.endTransaction();
            mailDao.removeMailInfoStatement.release(statement);
        }
    }

    public List<AttachmentContent> getAttachments(String messageId) {
        return ((AttachmentContentDaoImpl) database.attachmentContentDao()).findById(messageId);
    }

    /**
     * Gathers the To and Cc recipients of every stored mail and returns each distinct email string
     * once, in no fixed order. For example, To [a, b] on one mail and Cc [a] on another yield the
     * two addresses a and b. No mails gives an empty list.
     */
    public List<String> getAllMailAddresses() {
        List<MailInformation> byAttachementCount = ((MailInformationDaoImpl) database.mailInformationDao()).getAllMails();
        Set<String> hashSet = new HashSet<>();
        if (!byAttachementCount.isEmpty()) {
            List<EmailAddressDetails> arrayList = new ArrayList<>();
            for (MailInformation mailInfo : byAttachementCount) {
                // Mails whose To or Cc list is null are skipped for that list, not treated as
                // errors.
                if (mailInfo.getTo() != null) {
                    arrayList.addAll(mailInfo.getTo());
                }
                if (mailInfo.getCc() != null) {
                    arrayList.addAll(mailInfo.getCc());
                }
            }
            for (EmailAddressDetails entry : arrayList) {
                hashSet.add(entry.getEmail());
            }
        }
        return new ArrayList<>(hashSet);
    }

    public String getMailInfoField(String messageId) {
        return ((MailInformationDaoImpl) database.mailInformationDao()).getBodyContent(messageId);
    }

    /**
     * Returns null when no row has this folderType, which includes a null folderType.
     */
    public FolderNextPageTokenDB getFolderNextPageToken(String folderType) {
        return ((FolderNextPageTokenDaoImpl) database.folderNextPageTokenDao()).findByFolderType(folderType);
    }

    public boolean hasAttachments(String messageId) {
        // True when at least one attachment row matches; a count of zero gives false.
        return ((AttachmentContentDaoImpl) database.attachmentContentDao()).countByMessageId(messageId) > 0;
    }

    public List<OutlookFolder> getAllOutlookFolders() {
        // An empty table gives an empty list, not null.
        return ((OutlookFolderDaoImpl) database.outlookFolderDao()).getAll();
    }

    public void saveMailInformation(MailInformation mailInfo) {
        // Any exception from the insert, such as a constraint failure, is printed and not
        // rethrown, so callers see no difference from a successful save. saveMailInformationList
        // below lets the same errors reach the caller.
        try {
            MailInformationDaoImpl mailDao = (MailInformationDaoImpl) database.mailInformationDao();
            mailDao.database.assertNotSuspendingTransaction();
            mailDao.database.beginTransaction();
            try {
                // The row id returned by the adapter is not used.
                mailDao.insertionAdapter.insertAndReturnId(mailInfo);
                mailDao.database.setTransactionSuccessful();
            } finally {
                mailDao.database.endTransaction();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    public void updateNextPageToken(String folderType, String nextPageToken) {
        FolderNextPageTokenDaoImpl tokenDao = (FolderNextPageTokenDaoImpl) database.folderNextPageTokenDao();
        tokenDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = tokenDao.updateNextPageTokenStatement.acquire();
        // Parameter 1 is the token and parameter 2 the folder, matching the SQL in
        // FolderNextPageTokenDaoImpl. Only existing rows for that folderType are changed, so a
        // folder without a saved row stays without one until saveFolderNextPageToken inserts it.
        if (nextPageToken == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, nextPageToken);
        }
        if (folderType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, folderType);
        }
        tokenDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            tokenDao.database.setTransactionSuccessful();
        } finally {
            tokenDao.database.endTransaction();
            tokenDao.updateNextPageTokenStatement.release(statement);
        }
    }

    public void saveMailInformationList(List<MailInformation> mailInfoList) {
        MailInformationDaoImpl mailDao = (MailInformationDaoImpl) database.mailInformationDao();
        mailDao.database.assertNotSuspendingTransaction();
        mailDao.database.beginTransaction();
        try {
            // The whole list is inserted in one transaction. If any item fails, endTransaction
            // rolls back every insert from this call and the exception reaches the caller.
            mailDao.insertionAdapter.insertAndReturnIdsArrayBox(mailInfoList);
            mailDao.database.setTransactionSuccessful();
        } finally {
            mailDao.database.endTransaction();
        }
    }

    public void clearOutlookFolders() {
        OutlookFolderDaoImpl outlookFolderDao = (OutlookFolderDaoImpl) database.outlookFolderDao();
        outlookFolderDao.database.assertNotSuspendingTransaction();
        // There is nothing to bind; the statement removes every OutlookFolder row.
        SupportSQLiteStatement statement = outlookFolderDao.deleteAllStatement.acquire();
        outlookFolderDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            outlookFolderDao.database.setTransactionSuccessful();
        } finally {
            outlookFolderDao.database.endTransaction();
            outlookFolderDao.deleteAllStatement.release(statement);
        }
    }

    public List<AttachmentContent> getAttachmentsByMessage(String messageId) {
        return ((AttachmentContentDaoImpl) database.attachmentContentDao()).findByMessageId(messageId);
    }

    public void updateMailInfoFlag(String mailId, boolean isRead) {
        MailInformationDaoImpl mailDao = (MailInformationDaoImpl) database.mailInformationDao();
        mailDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = mailDao.updateFlagStatement.acquire();
        // true is bound as 1 and false as 0 in parameter 1; the mail id is parameter 2.
        statement.bindLong(1, (long) (isRead ? 1 : 0));
        if (mailId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, mailId);
        }
        mailDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mailDao.database.setTransactionSuccessful();
        } finally {
            mailDao.database.endTransaction();
            mailDao.updateFlagStatement.release(statement);
        }
    }

    public void deleteMailInfoByKey(String draftId) {
        MailInformationDaoImpl mailDao = (MailInformationDaoImpl) database.mailInformationDao();
        mailDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = mailDao.deleteMailInfoStatement.acquire();
        // draftId fills parameter 1 of the delete statement; null is sent as NULL.
        if (draftId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, draftId);
        }
        mailDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            mailDao.database.setTransactionSuccessful();
        } finally {
            mailDao.database.endTransaction();
            mailDao.deleteMailInfoStatement.release(statement);
        }
    }

    public void saveAttachment(AttachmentContent attachment) {
        AttachmentContentDaoImpl attachmentDao = (AttachmentContentDaoImpl) database.attachmentContentDao();
        attachmentDao.database.assertNotSuspendingTransaction();
        attachmentDao.database.beginTransaction();
        try {
            // The attachment is inserted inside this method's transaction; the returned row id is
            // discarded.
            attachmentDao.insertionAdapter.insertAndReturnId(attachment);
            attachmentDao.database.setTransactionSuccessful();
        } finally {
            attachmentDao.database.endTransaction();
        }
    }

    public void deleteAttachmentByKey(String messageId) {
        AttachmentContentDaoImpl attachmentDao = (AttachmentContentDaoImpl) database.attachmentContentDao();
        attachmentDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = attachmentDao.deleteAttachmentStatement.acquire();
        if (messageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, messageId);
        }
        attachmentDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            attachmentDao.database.setTransactionSuccessful();
        } finally {
            attachmentDao.database.endTransaction();
            attachmentDao.deleteAttachmentStatement.release(statement);
        }
    }

    public void updateAttachmentField(String id, String attachmentId) {
        AttachmentContentDaoImpl attachmentDao = (AttachmentContentDaoImpl) database.attachmentContentDao();
        attachmentDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = attachmentDao.updateAttachmentStatement.acquire();
        // The first placeholder takes attachmentId and the second takes id, the reverse of the
        // argument order. Swapping these binds would write the wrong value into the wrong row.
        if (attachmentId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, attachmentId);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        attachmentDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            attachmentDao.database.setTransactionSuccessful();
        } finally {
            attachmentDao.database.endTransaction();
            attachmentDao.updateAttachmentStatement.release(statement);
        }
    }

    public void saveMailFolderLabel(MailFolderLabel label) {
        MailFolderLabelDaoImpl mailFolderLabelDao = (MailFolderLabelDaoImpl) database.mailFolderLabelDao();
        mailFolderLabelDao.database.assertNotSuspendingTransaction();
        mailFolderLabelDao.database.beginTransaction();
        try {
            // A failed insert skips setTransactionSuccessful, so the transaction rolls back and
            // the exception propagates to the caller.
            mailFolderLabelDao.insertionAdapter.insert(label);
            mailFolderLabelDao.database.setTransactionSuccessful();
        } finally {
            mailFolderLabelDao.database.endTransaction();
        }
    }

    public void saveFolderNextPageToken(FolderNextPageTokenDB folderNextPageToken) {
        FolderNextPageTokenDaoImpl tokenDao = (FolderNextPageTokenDaoImpl) database.folderNextPageTokenDao();
        tokenDao.database.assertNotSuspendingTransaction();
        tokenDao.database.beginTransaction();
        try {
            // The adapter uses INSERT OR REPLACE, so saving a token row that clashes with an
            // existing key replaces it instead of failing.
            tokenDao.insertionAdapter.insert(folderNextPageToken);
            tokenDao.database.setTransactionSuccessful();
        } finally {
            tokenDao.database.endTransaction();
        }
    }

    public void updateFolderHistoryId(String folderType, long folderHistoryId) {
        FolderNextPageTokenDaoImpl tokenDao = (FolderNextPageTokenDaoImpl) database.folderNextPageTokenDao();
        tokenDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = tokenDao.updateFolderHistoryIdStatement.acquire();
        // folderHistoryId is a primitive long, so it can never be bound as NULL. Every row
        // matching folderType receives exactly this value.
        statement.bindLong(1, folderHistoryId);
        if (folderType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, folderType);
        }
        tokenDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            tokenDao.database.setTransactionSuccessful();
        } finally {
            tokenDao.database.endTransaction();
            tokenDao.updateFolderHistoryIdStatement.release(statement);
        }
    }

    // Each DELETE runs as a query; moving the cursor to its first row executes it.
        public void clearAll() {
        // The tables are cleared one at a time with no enclosing transaction. If one step throws,
        // the tables after it keep their rows, the database stays open and instance keeps its
        // value; the exception is only printed.
        try {
            MailSyncDao mailSyncDao=database.mailInformationDao();
            SimpleSQLiteQuery query= new SimpleSQLiteQuery("DELETE FROM MailInformation");
            MailInformationDaoImpl mailDao = (MailInformationDaoImpl) mailSyncDao;
            mailDao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(mailDao.database, query, false, null);
            try {
                // A DELETE produces no result rows, so the getInt branch is skipped in practice,
                // and its value would be ignored anyway.
                if (cursor.moveToFirst()) {
                    cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            AttachmentContentDao mailAttachmentDao=database.attachmentContentDao();
            SimpleSQLiteQuery query2=new SimpleSQLiteQuery("DELETE FROM AttachmentContent");
            AttachmentContentDaoImpl attachmentDao = (AttachmentContentDaoImpl) mailAttachmentDao;
            attachmentDao.database.assertNotSuspendingTransaction();
            Cursor cursor2 = DBUtil.query(attachmentDao.database, query2, false, null);
            try {
                if (cursor2.moveToFirst()) {
                    cursor2.getInt(0);
                }
            } finally {
                cursor2.close();
            }

            MailFolderLabelDao mailFolderLabelDao=database.mailFolderLabelDao();
            SimpleSQLiteQuery query3=new SimpleSQLiteQuery("DELETE FROM MailFolderLabel");
            MailFolderLabelDaoImpl labelDao = (MailFolderLabelDaoImpl) mailFolderLabelDao;
            labelDao.database.assertNotSuspendingTransaction();
            Cursor cursor3 = DBUtil.query(labelDao.database, query3, false, null);
            try {
                if (cursor3.moveToFirst()) {
                    cursor3.getInt(0);
                }
            } finally {
                cursor3.close();
            }

            OutlookFolderDao outlookFolderDao=database.outlookFolderDao();
            SimpleSQLiteQuery query4=new SimpleSQLiteQuery("DELETE FROM OutlookFolder");
            OutlookFolderDaoImpl folderDao = (OutlookFolderDaoImpl) outlookFolderDao;
            folderDao.database.assertNotSuspendingTransaction();
            Cursor cursor4 = DBUtil.query(folderDao.database, query4, false, null);
            try {
                if (cursor4.moveToFirst()) {
                    cursor4.getInt(0);
                }
            } finally {
                cursor4.close();
            }

            // Once User is cleared, findByUserName returns null for every name.
            UserDao userDao=database.userDao();
            SimpleSQLiteQuery query5=new SimpleSQLiteQuery("DELETE FROM User");
            UserDaoImpl userDaoImpl = (UserDaoImpl) userDao;
            userDaoImpl.database.assertNotSuspendingTransaction();
            Cursor cursor5 = DBUtil.query(userDaoImpl.database, query5, false, null);
            try {
                if (cursor5.moveToFirst()) {
                    cursor5.getInt(0);
                }
            } finally {
                cursor5.close();
            }


            // Once this table is cleared, findByFolderType returns null for every folder until
            // tokens are saved again.
            AccountDao folderNextPageTokenDao=database.folderNextPageTokenDao();
            SimpleSQLiteQuery query6=new SimpleSQLiteQuery("DELETE FROM FolderNextPageToken");
            FolderNextPageTokenDaoImpl tokenDao = (FolderNextPageTokenDaoImpl) folderNextPageTokenDao;
            tokenDao.database.assertNotSuspendingTransaction();
            Cursor cursor6 = DBUtil.query(tokenDao.database, query6, false, null);
            try {
                if (cursor6.moveToFirst()) {
                    cursor6.getInt(0);
                }
            } finally {
                cursor6.close();
            }


            // The database is closed only after all six deletes succeed. Clearing instance makes
            // the next getInstance call build a new repository with a new database object.
            database.close();
            instance = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
