/*
 * Declares the Room database for Note entities at schema version 1. getDatabase builds one shared
 * instance on its first call. Room.databaseBuilder loads the subclass named AppDataBase_Impl,
 * which supplies notesDao. The instance is built from the application context, opens the file
 * "addNotes-database" and allows queries on the main thread.
 */
package com.app.ssoft.seqritenotes.Database;

import app.model.note.Note;
import app.notes.data.db.NotesDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@Database(entities = {Note.class}, version = 1)
public abstract class AppDataBase extends RoomDatabase {
    public  abstract NotesDao notesDao();
    public static AppDataBase instance;

    public static AppDataBase getDatabase(Context context) {
        if(instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),AppDataBase.class, "addNotes-database").allowMainThreadQueries().build();
        }
        return instance;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }
}
