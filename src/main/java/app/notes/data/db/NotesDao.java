package app.notes.data.db;

import androidx.room.Dao;

/** Room DAO of the secure notes; NotesDaoImpl holds its statements. */
@Dao
public interface NotesDao {
}
