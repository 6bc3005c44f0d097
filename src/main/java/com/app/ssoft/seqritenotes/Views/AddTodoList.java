package com.app.ssoft.seqritenotes.Views;

import app.db.ops.NoteDbHelper;
import com.app.ssoft.seqritenotes.Database.AppDataBase;
import app.resources2.LayoutMenuIds;
import app.security.crypto.AesCipher;
import app.ui.dialog.AddTodoClickListener;
import app.ui.dialog.TodoListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.msecure.R;

import java.util.ArrayList;
import java.util.List;

/** A to-do list; its items are kept as a text note, one per line, when the user goes back. */
public class AddTodoList extends PhoneActivity {
    /**
     * The same instance the adapter shows; whatever it holds at back is what gets joined and
     * saved.
     */
    public List<String> items = new ArrayList<>();
    public TodoListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_todo);
        getSupportActionBar().setTitle(R.string.todo_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView list = findViewById(R.id.todo_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodoListAdapter(this, items);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutMenuIds.todo_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            EditText input = new EditText(this);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.add_item)
                    .setView(input)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            // The listener is set after show() because getButton returns null before the dialog is
            // shown. Replacing the button's click listener keeps the dialog open on a tap unless
            // the listener closes it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AddTodoClickListener(this, input, dialog));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An empty list stores nothing. The one encrypted timestamp serves as both the creation
        // and the edited date, and items are joined by newlines, e.g. ["milk","eggs"] becomes
        // "milk\neggs".
        if (!items.isEmpty()) {
            String date = AesCipher.encrypt(this, AddNotesActivity.now());
            NoteDbHelper.insertNote(AppDataBase.getDatabase(this), AesCipher.encrypt(this, getString(R.string.todo_list)),
                    AesCipher.encrypt(this, TextUtils.join("\n", items)), date, date, false, null, null);
        }
        super.onBackPressed();
    }
}
