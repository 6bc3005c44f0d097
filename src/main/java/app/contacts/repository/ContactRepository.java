/*
 * Opens the Room contact database and writes contacts through the generated DAO's fields directly,
 * wrapping each insert or delete in its own explicit transaction. Each method asserts it is not
 * inside a suspending transaction, then begins, marks success and always ends the transaction, so
 * a throw rolls the work back.
 */
package app.contacts.repository;

import app.contacts.dao.ContactDaoImpl;

import android.content.Context;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.database.ContactDatabase;
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.List;

public class ContactRepository {
    public static ContactRepository instance;
    public ContactDatabase database;
    public String dbName = "db_contact";

    public ContactRepository(Context context) {
        // Builds the Room database named by dbName with no extra options.
        database = Room.databaseBuilder(context,ContactDatabase.class,dbName).build();
    }

    /**
     * Lazy singleton; the context is used only on the first call, and later calls return the same
     * instance whatever context they pass.
     */
    public static ContactRepository getInstance(Context context) {
        if(instance == null) {
            instance = new ContactRepository(context);
        }
        return instance;
    }

    public void insertContact(Contacts contact) {
        ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // Marked successful only after the insert returns, so a failure rolls it back.
            dao.__insertionAdapterOfContacts.insert(contact);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    public void insertContacts(List<Contacts> contactList) {
        ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // The whole list goes in as one transaction, so either every contact is written or
            // none is.
            dao.__insertionAdapterOfContacts.insert(contactList);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
    }

    public void deleteContact(String resourceName) {
        ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
        dao.__db.assertNotSuspendingTransaction();
        // The shared statement is taken from its pool here and returned in the finally block, so a
        // throw does not leak it.
        SupportSQLiteStatement statement = dao.__preparedStmtOfDeleteByResourceName.acquire();
        // A null name is bound as SQL NULL, and a NULL comparison matches no rows, so nothing is
        // deleted.
        if (resourceName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, resourceName);
        }
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteByResourceName.release(statement);
        }
    }
}
