/*
 * Lists the .txt files found in the folder that FileUtils.getDirPath returns for "mVault", and
 * lets the user open, sort, create or delete them. Each reload runs a LoadFilesTask: its
 * doInBackground calls scanDirectory to rebuild files, filePaths and selectedFiles, and its
 * onPostExecute wraps files in a new FileListAdapter and shows either the list or the empty label.
 * Reloads start in onCreate, in onResume, after a sort choice and after a deletion. The three sort
 * flags are shared state that scanDirectory reads. The modal multi-choice callbacks keep
 * selectedFiles, selectedCount and checkedPosition in step with the checked rows.
 */
package com.android.texteditorapplication;

import app.lockout2.FileItem;
import app.fileutil.FileUtils;
import app.ui.ColorIds;
import app.ui.FileListAdapter;
import app.ui.LayoutIds;
import app.ui.MenuIds;
import app.ui.ThemeIds;
import app.ui.ViewIds;
import app.lockout2.TextEditorPolicyManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

public class TextFileListActivity extends PhoneActivity implements
        AdapterView.OnItemClickListener, ActionMode.Callback, AbsListView.MultiChoiceModeListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    //my files
    public ListView listView;
    public FileListAdapter adapter;
    public ArrayList<FileItem> files;
    public ArrayList<String> filePaths;
    public ArrayList<FileItem> selectedFiles;

    public TextView emptyLabel;
    /**
     * showSortSheet sets these three flags together so that just one is true. scanDirectory tests
     * name first, then date, then size, so the default order is newest first.
     */
    public boolean sortByName = false;
    public boolean sortByDate = true;
    public boolean sortBySize = false;

    public FloatingActionButton fab;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_text_file_list);
        // set toolbar title
        getSupportActionBar().setTitle("Text Editor");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        //list view
        listView = findViewById(ViewIds.lv_txtFiles);

        emptyLabel = findViewById(ViewIds.tv_label);

        listView.setOnItemClickListener(this);
        // In modal multi-choice mode a long press starts an action mode, and this activity, as
        // MultiChoiceModeListener, receives each check change in onItemCheckedStateChanged.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(this);
        fab = findViewById(ViewIds.fab_button);
        fab.setOnClickListener(this);

        registerForContextMenu(listView);

        // setStatusBarColor needs API 21 and Context.getColor(int) needs API 23, so this block
        // runs only on M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = TextFileListActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(ColorIds.colorPrimaryDark));
        }

        TextEditorPolicyManager manager = TextEditorPolicyManager.getInstance();

        // A null flag on the shared policy manager is treated as false, so the unboxing in the
        // next condition cannot throw.
        if (manager.enabled == null) {
            manager.enabled=false;
        }
        // The timer starts only when the policy is enabled. onDestroy removes it whether or not it
        // was started here.
        if(manager.enabled && getApplicationContext() !=null){
            TextEditorPolicyManager.getInstance().initTimer(getApplicationContext());
        }

        // onResume also starts a load, so a fresh launch scans the folder twice.
        new LoadFilesTask().execute(FileUtils.getDirPath(this,"mVault"));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        TextEditorPolicyManager.getInstance().removeTimer();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_text_editor, menu);
        return true;
    }

    /**
     * Runs on the AsyncTask worker thread. It replaces all three lists with new ones before
     * reading the folder, so a missing or unreadable folder leaves them empty rather than holding
     * the previous scan. onPostExecute then reads files on the main thread.
     */
    public final void scanDirectory(String rootPath) {
        files = new ArrayList<>();
        filePaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        File dir = new File(rootPath);
        File[] list = dir.listFiles();

        // listFiles() returns null when the folder is missing or unreadable
        if (list != null) {
            // Both names are lowercased, so the order ignores case: "b.txt" sorts after "A.txt".
            if (sortByName)
                Arrays.sort(list, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return ((File) o1).getName().toLowerCase().compareTo(((File) o2).
                                getName().toLowerCase());
                    }
                });
            else if (sortByDate)
                Arrays.sort(list, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        // Newest first: a file stamped 2000 ms returns -1 against one stamped 1000
                        // ms, so it sorts ahead.
                        if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                            return -1;
                        } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }
                });
            else if (sortBySize)
                Arrays.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // Smallest first: sizes 300 and 100 give 200, a positive result, so the
                        // 100-byte file comes first.
                        return (int) (((File) o1).length() - ((File) o2).length());
                    }
                });
        }

        if (list != null && list.length > 0) {
            for (File child : list) {
                FileItem item = new FileItem();
                // Entries of every kind take part in the sort, but only those whose extension from
                // FileUtils.getExtension equals "txt", ignoring case, become rows. NOTE.TXT is
                // therefore listed.
                if (FileUtils.getExtension(child.getAbsolutePath()).equalsIgnoreCase("txt")) {
                    item.title = child.getName();
                    item.path = child.getPath();
                    Date lastModDate = new Date(child.lastModified());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    // The pattern uses the default locale and a 12-hour clock with an AM/PM
                    // marker, for example "Mar 05 02:07 PM", which is stored upper-cased as "MAR
                    // 05 02:07 PM".
                    SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
                    String strDate = format.format(lastModDate);
                    item.date = strDate.toUpperCase();
                    files.add(item);
                    filePaths.add(item.path);
                }

            }
        }
    }

    // async task for loading files in background
    public class LoadFilesTask extends AsyncTask<String, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... path) {
            // Only the first argument is scanned. Every execute call in this class passes exactly
            // one path.
            scanDirectory(path[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A new adapter is built on each load. onItemClick and the selection callbacks read
            // rows through this adapter's files field.
            adapter = new FileListAdapter(TextFileListActivity.this, files);

            // With no txt files the label shows and the list is hidden. The new adapter is not
            // attached to the list in that case.
            if (files.size() > 0) {
                getEmptyLabel(TextFileListActivity.this).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(TextFileListActivity.this);
                adapter.setSelectionMode(false);
            } else {
                getEmptyLabel(TextFileListActivity.this).setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Each of the three options sets its own flag, clears the other two, reloads the folder in the
     * chosen order and closes the sheet.
     */
    public void showSortSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, LayoutIds.bottom_sheet_text_layout, null);
        dialog.setContentView(view);
        TextView tvsortByName = view.findViewById(ViewIds.tvsortByName);
        TextView tvsortByDate = view.findViewById(ViewIds.tvsortByDate);
        TextView tvsortBySize = view.findViewById(ViewIds.tvsortBySize);

        tvsortByName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByName = true;
                sortByDate = false;
                sortBySize = false;
                new LoadFilesTask().execute(FileUtils.getDirPath(TextFileListActivity.this,"mVault"));
                dialog.dismiss();
            }
        });
        tvsortByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByName = false;
                sortByDate = true;
                sortBySize = false;
                new LoadFilesTask().execute(FileUtils.getDirPath(TextFileListActivity.this,"mVault"));
                dialog.dismiss();
            }
        });
        tvsortBySize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortByName = false;
                sortByDate = false;
                sortBySize = true;
                new LoadFilesTask().execute(FileUtils.getDirPath(TextFileListActivity.this,"mVault"));
                dialog.dismiss();
            }
        });

        // The behavior is taken from the sheet container, which is the parent that setContentView
        // gave the inflated view, so this call must come after setContentView. Both callbacks do
        // nothing.
        BottomSheetBehavior mBehavior = BottomSheetBehavior
                .from((View) view.getParent());

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        dialog.show();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == ViewIds.sort) {
            // The sort sheet opens only if the last completed scan found at least one txt file.
            if (files.size() > 0)
                showSortSheet();
            else
                Toast.makeText(this, "No files present", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.fab_button) {
            // The editor starts with no extras. Existing files open through FileUtils.openFile in
            // onItemClick instead.
            startActivity(new Intent(TextFileListActivity.this, TextFileEditorActivity.class));
        }
    }

    /**
     * LoadFilesTask.onPostExecute reaches the label through this accessor.
     */
    public static TextView getEmptyLabel(TextFileListActivity activity) {
        return activity.emptyLabel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // execute file list load task on resume of activity
        new LoadFilesTask().execute(FileUtils.getDirPath(this,"mVault"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing the mode calls onDestroyActionMode, which clears the selection and brings the
        // FAB back.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's list, the rows on screen; files may be mid-reload.
        String path = adapter.files.get(i).path;
        String desc = adapter.files.get(i).desc;
        // Only the path is used, and FileUtils.openFile decides how the file opens.
        FileUtils.openFile(this, path);
    }

    /**
     * Holds the last row checked in the current action mode. onDestroyActionMode unchecks only
     * this row and then sets it to -1.
     */
    public int checkedPosition;
    public ActionMode actionMode;

    //multiple file selection
    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int pos, long id, boolean isChecked) {
        // The count and the list move together. Checking rows 0 and 2 and then unchecking row 0
        // leaves a count of 1 and one item. The remove call matches the adapter's FileItem at pos
        // by equals.
        if (isChecked) {
            selectedCount++;
            checkedPosition = pos;
            selectedFiles.add(adapter.files.get(pos));
        } else {
            selectedCount--;
            selectedFiles.remove(adapter.files.get(pos));
        }

        // onCreateActionMode hides the FAB. It comes back as soon as no row is checked, even while
        // the action mode stays open.
        if (selectedFiles.size() == 0)
            fab.setVisibility(View.VISIBLE);
        actionMode.setTitle(selectedCount + " Selected");
    }

    public int selectedCount;

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // The count restarts for each action mode, so the title counts only rows checked in this
        // session.
        selectedCount = 0;
        this.actionMode = actionMode;
        getMenuInflater().inflate(MenuIds.menu_select, menu);
        fab.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Deletion waits for confirmation in a dialog. Returning true marks the item as handled
        // before the user answers.
        if (menuItem.getItemId() == ViewIds.action_delete) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(TextFileListActivity.this, ThemeIds.myDialogThemeText));
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Are you sure you want to delete this file ?");
            alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // FileUtils.deleteFiles receives the whole selection at once, and its boolean
                    // result picks the toast. On success the selection is cleared, the mode ends,
                    // the FAB is shown and a reload rebuilds the list from disk.
                    if (FileUtils.deleteFiles(selectedFiles)) {
                        for (FileItem fileItem : selectedFiles) {
                            File temp = new File(fileItem.path);
                            files.remove(temp);
                            selectedFiles = new ArrayList<>();
                            actionMode.finish();
                            fab.setVisibility(View.VISIBLE);
                            new LoadFilesTask().execute(FileUtils.getDirPath(TextFileListActivity.this,"mVault"));
                        }
                        adapter.notifyDataSetChanged();
                        Toast.makeText(TextFileListActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TextFileListActivity.this, "Error deleting file/folder", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialogBuilder.show();
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing the field lets onPause skip finish once the mode is gone.
        this.actionMode = null;
        if (listView.isItemChecked(checkedPosition)) {
            listView.setItemChecked(checkedPosition, false);
            checkedPosition = -1;
            fab.setVisibility(View.VISIBLE);
        }
        // Item clicks go back to opening files, and selectedFiles becomes a new empty list so the
        // next action mode starts with no items.
        listView.setOnItemClickListener(this);
        selectedFiles = new ArrayList<>();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Consumes the long press without acting on it.
        return true;
    }

}
