/*
 * Shows every stored note in a staggered grid and routes taps to the screens that create or edit
 * notes. onCreate sets the layout and toolbar and wires the buttons to onClick, which picks a
 * target screen by view id. onResume reloads all notes from the database on each return and
 * chooses between the grid and an empty label. The shared notes field ties these together:
 * onItemClick uses the grid position as an index into it. onStart starts the NotesPolicyManager
 * timer when the policy is enabled, and onStop removes it.
 */
package com.app.ssoft.seqritenotes.Views;

import app.model.note.Note;
import app.notes.core.main.LayoutIds;
import app.resources2.LayoutMenuIds;
import app.notes.data.db.NotesDao;
import app.notes.data.db.NotesDaoImpl;
import app.resources2.ViewIds;
import app.security.crypto.AesCipher;
import app.ui.grid2.NoteGridAdapter;
import app.util.timer.NotesPolicyManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.ssoft.seqritenotes.Database.AppDataBase;
import com.etsy.android.grid.StaggeredGridView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NotesListActivity extends PhoneActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    public StaggeredGridView gridView;
    /**
     * List backing the grid, in the reverse of the order the DAO returns; onItemClick indexes it
     * by grid position, so it must be the same list the current adapter received.
     */
    public List<Note> notes;

    public TextView emptyLabel;

    private void initObjects(){
        gridView=(StaggeredGridView)findViewById(ViewIds.grid_view);
        emptyLabel=(TextView)findViewById(ViewIds.tv_label);
        gridView.setOnItemClickListener(this);
        TextView tv_createNote=findViewById(ViewIds.createNote);
        tv_createNote.setOnClickListener(this);
        ImageView ic_todo=findViewById(ViewIds.btnTodo);
        ic_todo.setOnClickListener(this);
        ImageView ic_brush=findViewById(ViewIds.btnBrush);
        ic_brush.setOnClickListener(this);
        ImageView ic_mic=findViewById(ViewIds.btnMic);
        ic_mic.setOnClickListener(this);
        ImageView ic_photo=findViewById(ViewIds.btnImage);
        ic_photo.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_notes_list);
        Toolbar toolbar=(Toolbar)findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws a NullPointerException if setSupportActionBar did not install an
        // action bar, rather than failing later on a null title call.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Notes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab=(FloatingActionButton)findViewById(ViewIds.fab);
        fab.setOnClickListener(this);
        initObjects();
    }

    @Override
    public void onStart() {
        super.onStart();
        NotesPolicyManager notesPolicyManager = NotesPolicyManager.getInstance();
        // enabled is a nullable Boolean; a null value is stored back as false so that the unboxing
        // in the next condition cannot throw.
        if(notesPolicyManager.enabled == null){
            notesPolicyManager.enabled = false;
        }
        if(notesPolicyManager.enabled && getApplicationContext() != null) {
            NotesPolicyManager.getInstance().startTimer(getApplicationContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called unconditionally, so a timer started in onStart is removed whenever this screen
        // stops being visible.
        NotesPolicyManager.getInstance().removeTimer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(LayoutMenuIds.note_list_activity, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both createNote and the fab open AddNotesActivity with no extras; the mic button adds
        // isRecording, and the image button targets AddImageNoteActivity with isImageNote.
        if(v.getId()==ViewIds.createNote){
            Intent i=new Intent(NotesListActivity.this,AddNotesActivity.class);
            startActivity(i);
        }else if(v.getId()==ViewIds.btnMic){
            //insert in mic
            Intent i=new Intent(NotesListActivity.this, AddNotesActivity.class);
            i.putExtra("isRecording",true);
            startActivity(i);
        }
        else if(v.getId()==ViewIds.btnImage){
            //insert image note intent
            Intent intent=new Intent(NotesListActivity.this,AddImageNoteActivity.class);
            intent.putExtra("isImageNote",true);
            startActivity(intent);

        }
        else if(v.getId()==ViewIds.btnBrush){
            startActivity(new Intent(NotesListActivity.this,PaintBrushActivity.class));
        }
        else if(v.getId()==ViewIds.btnTodo){
            startActivity(new Intent(NotesListActivity.this,AddTodoList.class));
        }
        else if(v.getId()==ViewIds.fab){
            Intent intent=new Intent(NotesListActivity.this,AddNotesActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home){
            // Up navigation just finishes this activity and returns to whatever started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so notes saved in the screens opened from here appear when the
        // user comes back; getAllNotes is reached through the NotesDaoImpl cast.
        NotesDao notesDao=AppDataBase.getDatabase(NotesListActivity.this).notesDao();
        notes=((NotesDaoImpl)notesDao).getAllNotes();
        // Reverses in place, so the list returned by the DAO is itself reordered.
        Collections.reverse(notes);
        // With no notes, no adapter is set and the grid is hidden, so only the label shows.
        if(notes.size()==0){
            gridView.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        }else{
            gridView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.GONE);
            NoteGridAdapter adapter=new NoteGridAdapter(notes,this);
            gridView.setAdapter(adapter);
            // Object.notify requires holding the adapter's monitor, hence the synchronized block;
            // without it the call throws IllegalMonitorStateException.
            synchronized(adapter) {
                         adapter.notify();
                    }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotesDao notesDao=AppDataBase.getDatabase(NotesListActivity.this).notesDao();
        // The tapped note is fetched again by id, so the editor gets the current database row; if
        // that row no longer exists, the method returns null and the tap does nothing.
        Note note=((NotesDaoImpl)notesDao).getNoteById(notes.get(position).noteId);
        if(note!=null) {
            // A non-null text marks a text note, whose fields are decrypted with AesCipher before
            // being passed; otherwise it is treated as an image note and its fields are passed as
            // stored.
            if (note.text != null) {
                Intent intent = new Intent(NotesListActivity.this, AddNotesActivity.class);
                intent.putExtra("Text", AesCipher.getInstance().decrypt(this,note.text));
                intent.putExtra("Title", AesCipher.getInstance().decrypt(this,note.title));
                intent.putExtra("Date", AesCipher.getInstance().decrypt(this,note.date));
                intent.putExtra("editedDate", AesCipher.getInstance().decrypt(this,note.editedDate));
                intent.putExtra("isEdited", true);
                intent.putExtra("nID", note.noteId);
                intent.putExtra("isPinned", note.pinned);
                startActivity(intent);
            }else{
                Intent intent=new Intent(NotesListActivity.this,AddImageNoteActivity.class);
                intent.putExtra("imageTN",note.imagePath);
                intent.putExtra("imageCaption",note.caption);
                intent.putExtra("isEdited",true);
                intent.putExtra("Date",note.date);
                intent.putExtra("nID",note.noteId);
                intent.putExtra("editedDate",note.editedDate);
                intent.putExtra("isPinned",note.pinned);
                startActivity(intent);
            }
        }
    }

}
