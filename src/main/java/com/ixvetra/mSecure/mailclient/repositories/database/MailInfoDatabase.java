/*
 * Declares the app's Room database at version 1, holding seven entity tables for mail data,
 * attachments, users, folders, labels, policy data and folder page tokens. Room generates the
 * concrete subclass, and the abstract accessors below each return a generated DAO for working with
 * these tables.
 */
package com.ixvetra.mSecure.mailclient.repositories.database;

import app.mail.dao.AccountDao;
import app.mail.dao.AttachmentContentDao;
import app.mail.dao.MailFolderLabelDao;
import app.mail.dao.MailPolicyListDao;
import app.mail.dao.MailSyncDao;
import app.mail.dao.OutlookFolderDao;
import app.mail.dao.UserDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData;
import com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder;
import com.ixvetra.mSecure.mailclient.repositories.entities.User;

/**
 * With schema export off and version 1, any change to this entity list or to an entity's fields
 * needs a version bump and a migration, or Room will refuse to open an existing database.
 */
@Database(
        entities = {
                MailInformation.class,
                AttachmentContent.class,
                User.class,
                OutlookFolder.class,
                MailFolderLabel.class,
                MailPolicyListData.class,
                FolderNextPageTokenDB.class},
        version = 1,
        exportSchema = false)
public abstract class MailInfoDatabase extends RoomDatabase {

    // The accessor names do not follow the returned DAO types here or in folderNextPageTokenDao,
    // so callers must go by the return type.
    public abstract MailSyncDao mailInformationDao();

    public abstract AttachmentContentDao attachmentContentDao();

    public abstract MailFolderLabelDao mailFolderLabelDao();

    public abstract MailPolicyListDao mailPolicyListDataDao();

    public abstract OutlookFolderDao outlookFolderDao();

    public abstract UserDao userDao();

    public abstract AccountDao folderNextPageTokenDao();

}
