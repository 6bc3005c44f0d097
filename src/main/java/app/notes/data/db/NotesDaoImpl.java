/*
 * Maps Note objects to rows of the addNotes table by hand. One shared column list fixes the order
 * in which bindNote fills positions 1 to 8 and query reads cursor columns 0 to 7. The constructor
 * builds three statement holders on one RoomDatabase (insert-or-replace, update by key, delete by
 * key), and reads go through the private query helper, which borrows a pooled RoomSQLiteQuery and
 * gives it back when done.
 */
package app.notes.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.note.Note;

import java.util.ArrayList;
import java.util.List;

/** Room access to the notes table addNotes; the key column nid holds Note.noteId. */
public final class NotesDaoImpl implements NotesDao {
    /**
     * Order matters: bindNote's bind positions and query's cursor indexes both count on exactly
     * this order, so reordering a column here shifts them all.
     */
    private static final String COLUMNS = "`nid`,`title`,`text`,`date`,`editedDate`,`pinned`,`image`,`caption`";

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Note> insertionAdapter;
    /** Rewrites a note in place, found by its key. */
    public final EntityDeletionOrUpdateAdapter<Note> deletionOrUpdateAdapter;
    /**
     * Only the SQL is defined here. A SharedSQLiteStatement hands out one compiled statement
     * shared between uses, so a caller must acquire it, bind the key at position 1 and release it.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public NotesDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Note>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a noteId of 0 into NULL for the key column, so a note not yet
                // stored is not written under key 0. With OR REPLACE, a note whose key already
                // exists replaces that row whole.
                return "INSERT OR REPLACE INTO `addNotes` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note note) {
                bindNote(statement, note);
            }
        };
        deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<Note>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `addNotes` SET `nid` = ?,`title` = ?,`text` = ?,`date` = ?,`editedDate` = ?,`pinned` = ?,`image` = ?,`caption` = ? WHERE `nid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note note) {
                bindNote(statement, note);
                // The ninth placeholder is the WHERE key, bound from the same noteId as SET nid at
                // position 1, so an update never moves a row to another key. OR ABORT stops the
                // statement on a constraint conflict.
                statement.bindLong(9, note.noteId);
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `addNotes` WHERE `nid` = ?";
            }
        };
    }

    /**
     * pinned is stored as 1 or 0, and query reads it back as true for any nonzero value.
     */
    private static void bindNote(SupportSQLiteStatement statement, Note note) {
        statement.bindLong(1, note.noteId);
        bindText(statement, 2, note.title);
        bindText(statement, 3, note.text);
        bindText(statement, 4, note.date);
        bindText(statement, 5, note.editedDate);
        statement.bindLong(6, note.pinned ? 1 : 0);
        bindText(statement, 7, note.imagePath);
        bindText(statement, 8, note.caption);
    }

    /**
     * Null strings go to bindNull rather than bindString, so a missing title or image path is
     * stored as SQL NULL and reads back as null.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public List<Note> getAllNotes() {
        return query("SELECT " + COLUMNS + " FROM `addNotes`", null);
    }

    /** The note with that key, or null. */
    public Note getNoteById(int noteId) {
        // Example: getNoteById(7) runs the select with 7 bound at position 1. No row gives an
        // empty list and so null, and if several rows matched, only the first is returned.
        List<Note> notes = query("SELECT " + COLUMNS + " FROM `addNotes` WHERE `nid` = ?", noteId);
        return notes.isEmpty() ? null : notes.get(0);
    }

    private List<Note> query(String sql, Integer noteId) {
        // The argument count must match the placeholders: 0 for the full select, 1 when a key is
        // given. The pooled query object goes back in the finally block, after the cursor has been
        // closed by try-with-resources.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, noteId == null ? 0 : 1);
        if (noteId != null) {
            query.bindLong(1, noteId);
        }
        database.assertNotSuspendingTransaction();
        try (Cursor cursor = DBUtil.query(database, query, false, null)) {
            List<Note> notes = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Note note = new Note();
                note.noteId = cursor.getInt(0);
                note.title = cursor.getString(1);
                note.text = cursor.getString(2);
                note.date = cursor.getString(3);
                note.editedDate = cursor.getString(4);
                note.pinned = cursor.getInt(5) != 0;
                note.imagePath = cursor.getString(6);
                note.caption = cursor.getString(7);
                notes.add(note);
            }
            return notes;
        } finally {
            query.release();
        }
    }
}
