/*
 * Edits a text note with a title, typed or dictated, and stores it encrypted when the user leaves.
 * onCreate loads the fields from the extras when isEdited is set, or dates a new note with now().
 * With isRecording it starts the speech recognizer, whose top result onActivityResult appends to
 * the body. The menu toggles the pinned flag or deletes; back and Up both go through save(), which
 * encrypts every field and picks insertNoteWithIndex for an edited note or insertNote for a new
 * one.
 */
package com.app.ssoft.seqritenotes.Views;

import app.db.ops.NoteDbHelper;
import com.app.ssoft.seqritenotes.Database.AppDataBase;
import app.resources2.LayoutMenuIds;
import app.security.crypto.AesCipher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.ixvetra.msecure.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Writes a new text note, or edits the one that the list hands over (extras Text, Title, Date,
 * editedDate, isEdited, nID, isPinned). The note is stored encrypted when the user goes back;
 * isRecording starts with speech input.
 */
public class AddNotesActivity extends PhoneActivity {
    /**
     * Request code matched in onActivityResult for the speech recognizer's answer.
     */
    static final int SPEECH_REQUEST = 7;

    public EditText titleText;
    public EditText notesText;
    public boolean isEdited;
    public boolean isPinned;
    public int noteId;
    public String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleText = findViewById(R.id.et_title);
        notesText = findViewById(R.id.et_notes);
        Intent intent = getIntent();
        isEdited = intent.getBooleanExtra("isEdited", false);
        if (isEdited) {
            titleText.setText(intent.getStringExtra("Title"));
            notesText.setText(intent.getStringExtra("Text"));
            date = intent.getStringExtra("Date");
            noteId = intent.getIntExtra("nID", 0);
            isPinned = intent.getBooleanExtra("isPinned", false);
        } else {
            date = now();
        }
        if (intent.getBooleanExtra("isRecording", false)) {
            Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                startActivityForResult(speech, SPEECH_REQUEST);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Speech input is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Formats the current time as day, short month name and 12-hour time with AM/PM, with no year,
     * using the default locale. The picture and to-do screens use it too.
     */
    static String now() {
        return new SimpleDateFormat("d MMM, h:mm a").format(Calendar.getInstance().getTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // Appends only the first, most likely result, so dictation adds to existing text
                // instead of replacing it.
                notesText.append(results.get(0));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutMenuIds.add_notes_menu, menu);
        // The checkbox starts from the pin state read in onCreate, since the menu is inflated
        // after it.
        menu.findItem(R.id.action_pin).setChecked(isPinned);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_pin) {
            // Only flips the field; the pin state reaches the database at the next save.
            isPinned = !isPinned;
            item.setChecked(isPinned);
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // A new note has no row, so only an edited one is deleted. finish() skips
            // onBackPressed, so save() does not run and the note is not written again.
            if (isEdited) {
                NoteDbHelper.deleteNote(AppDataBase.getDatabase(this), noteId);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        save();
        super.onBackPressed();
    }

    /** An empty note is not stored; an edited one replaces the row with its id. */
    public void save() {
        String title = titleText.getText().toString();
        String text = notesText.getText().toString();
        // With both fields empty nothing is written, so an edited note cleared to nothing keeps
        // its old row.
        if (title.isEmpty() && text.isEmpty()) {
            return;
        }
        AppDataBase db = AppDataBase.getDatabase(this);
        // The edited date is set to now on every save, including the first save of a new note.
        String editedDate = AesCipher.encrypt(this, now());
        if (isEdited) {
            NoteDbHelper.insertNoteWithIndex(db, AesCipher.encrypt(this, title), AesCipher.encrypt(this, text),
                    AesCipher.encrypt(this, date), editedDate, isPinned, null, null, noteId);
        } else {
            NoteDbHelper.insertNote(db, AesCipher.encrypt(this, title), AesCipher.encrypt(this, text),
                    AesCipher.encrypt(this, date), editedDate, isPinned, null, null);
        }
    }
}
