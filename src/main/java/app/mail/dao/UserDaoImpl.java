/*
 * Stores User rows, each made of a user name and a profile picture held as a blob. The insert
 * adapter writes rows with INSERT OR REPLACE and binds the picture as raw bytes. findByUserName
 * runs a pooled parameterized query and maps the first matching row back into a User.
 * MailInfoRepository casts to this class when it clears every table.
 */
package app.mail.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvetra.mSecure.mailclient.repositories.entities.User;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<User> insertionAdapter;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // A row that clashes with an existing key or unique value is replaced rather than
                // causing a failure. Only these two columns are written, in the order user_name,
                // then profile_pic.
                return "INSERT OR REPLACE INTO `User` (`user_name`,`profile_pic`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                if (value.getUserName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserName());
                }
                if (value.getProfilePic() == null) {
                    statement.bindNull(2);
                } else {
                    // The picture is bound as raw bytes; a null array becomes a NULL column.
                    statement.bindBlob(2, value.getProfilePic());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<User>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `User` WHERE `user_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                if (value.getUserName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserName());
                }
            }
        };
    }

    public User findByUserName(String userName) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from User where user_name = ?", 1);
        // A null userName binds NULL. Since user_name = NULL is never true in SQL, such a lookup
        // returns null.
        if (userName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_name");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "profile_pic");
            User user = null;
            // Only the first matching row is read; with no match, the method returns null.
            if (query.moveToFirst()) {
                User user2 = new User();
                user2.setUserName(query.getString(columnIndexOrThrow));
                // The stored bytes are handed over as they are; no image decoding happens here.
                user2.setProfilePic(query.getBlob(columnIndexOrThrow2));
                user = user2;
            }
            return user;
        } finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            query.close();
            acquire.release();
        }
    }
}
