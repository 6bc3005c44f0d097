/*
 * Static helpers that write notes to the Room database by casting the DAO to NotesDaoImpl and
 * using its database, insertion adapter, delete statement and deletionOrUpdateAdapter directly.
 * Each write runs in its own transaction that is marked successful only after the statement
 * returns, so a throw rolls it back. insertNote leaves noteId at 0 so Room assigns a new key,
 * while insertNoteWithIndex fixes noteId so the adapter targets the row with that key.
 */
package app.db.ops;

import app.model.note.Note;
import app.notes.data.db.NotesDao;
import app.notes.data.db.NotesDaoImpl;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.ssoft.seqritenotes.Database.AppDataBase;

public class NoteDbHelper {
    public static void insertNote(@NonNull AppDataBase db, String title, String text, String date,
                                  String editedDate, Boolean isPin,String imagepath,String caption) {
        Note addNotes = new Note();
        addNotes.title = title;
        addNotes.text = text;
        addNotes.date = date;
        addNotes.editedDate = editedDate;
        addNotes.pinned = isPin;
        addNotes.caption=caption;
        addNotes.imagePath=imagepath;
        NotesDao notesDao = db.notesDao();
        Note[] newNotes = {addNotes};
        // The cast throws ClassCastException if notesDao() returns any implementation other than
        // NotesDaoImpl.
        NotesDaoImpl notesDaoImpl = (NotesDaoImpl) notesDao;
        notesDaoImpl.database.beginTransaction();
        try {
            notesDaoImpl.insertionAdapter.insert(newNotes);
            notesDaoImpl.database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed; if insert threw,
            // setTransactionSuccessful was skipped and the insert is rolled back.
            notesDaoImpl.database.endTransaction();
        }
    }
    public static void deleteNote(AppDataBase db,int id){
        NotesDaoImpl notesDaoImpl = (NotesDaoImpl) db.notesDao();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the delete throws.
        SupportSQLiteStatement statement = notesDaoImpl.deleteByIdStatement.acquire();
        notesDaoImpl.database.beginTransaction();
        try {
            // Binds the id to the statement's first placeholder; an id with no matching row
            // deletes nothing.
            statement.bindLong(1, id);
            statement.executeUpdateDelete();
            notesDaoImpl.database.setTransactionSuccessful();
        } finally {
            notesDaoImpl.database.endTransaction();
            notesDaoImpl.deleteByIdStatement.release(statement);
        }
    }
    public static void clearAllNotes(AppDataBase db){
        // clearAllTables empties every table in the database, not only the notes table.
        db.clearAllTables();
    }



    public static void insertNoteWithIndex(AppDataBase db, String title, String text, String date,
                                           String editedDate, boolean pinned, String imagepath, String caption,
                                           int index) {
        Note addNotes = new Note();
        addNotes.title = title;
        addNotes.text = text;
        addNotes.date = date;
        addNotes.editedDate = editedDate;
        addNotes.pinned = pinned;
        addNotes.caption = caption;
        addNotes.imagePath = imagepath;
        // Unlike insertNote, the key is set here, so the adapter matches an existing row, for
        // example index 7 targets the note whose noteId is 7.
        addNotes.noteId = index; // Set the index directly

        NotesDao notesDao = db.notesDao();
        Note[] changedNotes = {addNotes};
        NotesDaoImpl notesDaoImpl = (NotesDaoImpl) notesDao;
        notesDaoImpl.database.beginTransaction();
        try {
            notesDaoImpl.deletionOrUpdateAdapter.handleMultiple(changedNotes);
            notesDaoImpl.database.setTransactionSuccessful();
        } finally {
            notesDaoImpl.database.endTransaction();
        }
    }
}
