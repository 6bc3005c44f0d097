/*
 * Opens the app's SQLite file and, when it is first created, builds six tables: history,
 * downloads, grid entries and three single-column domain lists. Other classes query these tables
 * by table and column name.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BrowserDbHelper extends SQLiteOpenHelper {

    public BrowserDbHelper(Context context) {
        // This is schema version 1 with a null cursor factory; SQLiteOpenHelper runs onCreate only
        // when the file has no schema yet.
        super(context, "Ninja4.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HISTORY ( TITLE text, URL text, TIME integer)");
        db.execSQL("CREATE TABLE WHITELIST ( DOMAIN text)");
        db.execSQL("CREATE TABLE JAVASCRIPT ( DOMAIN text)");
        db.execSQL("CREATE TABLE COOKIE ( DOMAIN text)");
        db.execSQL("CREATE TABLE GRID ( TITLE text, URL text, FILENAME text, ORDINAL integer)");
        db.execSQL("CREATE TABLE DOWNLOAD ( TITLE text, URL text, TIME integer, FILESIZE integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
