package app.model.note;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "addNotes")
public class Note {
    /**
     * A noteId of 0 lets Room assign the key on insert.
     */
    @PrimaryKey (autoGenerate = true)public int noteId;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "text")
    public String text;
    @ColumnInfo(name = "date")
    public String date;
    @ColumnInfo(name = "editedDate")
    public String editedDate;
    @ColumnInfo(name = "pinned")
    public boolean pinned;
    /**
     * The field is imagePath, but the column is named "image".
     */
    @ColumnInfo(name = "image")
    public  String imagePath;
    @ColumnInfo(name = "caption")
    public String caption;

}
