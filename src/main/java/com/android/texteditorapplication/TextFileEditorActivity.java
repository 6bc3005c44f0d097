/*
 * Text editor activity that opens a file from a TXT_FILE_PATH extra or an intent data uri, or
 * starts an empty untitled file, and saves into the directory FileUtils.getDirPath returns for
 * mVault. Reading runs in a ReadFileTask, which fills the editor of the instance that started it
 * and then appends and clears any static pendingText. The edited flag set in onCreate picks the
 * save route: false leads to showSaveAsDialog, true to confirmUpdate or a direct overwrite, and
 * every route ends in writeFile, which records its outcome in lastWriteOk. Clipboard checks on
 * long click and in the selection action mode refuse pastes and copies longer than maxPasteLength.
 */
package com.android.texteditorapplication;

import app.fileutil.FileUtils;
import app.log.core.AppLogger;
import app.ui.ColorIds;
import app.ui.LayoutIds;
import app.ui.MenuIds;
import app.ui.ScrollToTopRunnable;
import app.ui.StringIds;
import app.ui.ThemeIds;
import app.ui.ViewIds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

/**
 * Extends PhoneActivity, so every touch or key in the editor also resets the policy timer while
 * that policy is enabled.
 */
public class TextFileEditorActivity extends PhoneActivity {
    /**
     * Last text read from the clipboard by the long-click or paste checks; it is written before
     * the length test and never cleared.
     */
    public String clipboardText = null;

    /**
     * Static, so it is shared by every instance. It points at the editor of the latest created or
     * resumed instance, and is cleared when that instance is destroyed.
     */
    public static EditText editText;
    /**
     * Text appended to the editor once a ReadFileTask finishes, then set back to null; being
     * static, the task of whichever instance finishes first consumes it.
     */
    public static String pendingText;
    public String filePath;
    public File file;

    /**
     * Set by writeFile only when the chosen name collides, for example notes_1.txt; otherwise it
     * keeps its earlier value.
     */
    public String uniqueFileName;
    /**
     * True when the last writeFile call wrote the file.
     */
    private boolean lastWriteOk;
    /**
     * False for a new file, which is saved through the name prompt; true once onCreate has opened
     * a path from the TXT_FILE_PATH extra, which is saved by overwriting filePath.
     */
    public boolean edited = false;
    /**
     * Upper bound, in characters, on text that may be pasted or copied: 500 passes, 501 is
     * refused.
     */
    public int maxPasteLength = 500;
    public String logTag = TextFileEditorActivity.class.getSimpleName();

    public View dialogView;
    /**
     * Static like editText and kept in step with it by onCreate, onResume and onDestroy.
     */
    public static ScrollView scrollView;


    /**
     * Reads a uri as text off the main thread and hands the result to the instance that started
     * it; the weak reference lets that activity be collected while the read runs.
     */
    public class ReadFileTask extends AsyncTask<Uri, Void, StringBuilder> {
        public WeakReference<TextFileEditorActivity> activityRef;

        public ReadFileTask(TextFileEditorActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public StringBuilder doInBackground(Uri... urls) {
            StringBuilder stringBuilder = new StringBuilder();
            // When the activity is already gone, an empty builder is returned without opening the
            // uri.
            TextFileEditorActivity activity = activityRef.get();
            if (activity != null){
                try (InputStream inputStream = activity.getContentResolver().openInputStream(urls[0]);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    // Each line gets the platform line separator appended, so any non-empty result
                    // ends with one even when the file did not, e.g. a file holding a and b
                    // without a final newline comes back with a trailing separator.
                    while (true) {
                        String readLine = reader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                        stringBuilder.append(System.getProperty("line.separator"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return stringBuilder;
        }

        @Override
        public void onPostExecute(StringBuilder result) {
            TextFileEditorActivity textFileEditorActivity = activityRef.get();
            if (textFileEditorActivity == null){
                AppLogger.log(logTag, "============ onPostExecute() textFileEditorActivity = null", null);
                return;
            }


            // This writes into the editor of the instance that started the task.
            EditText ownEditText = textFileEditorActivity.findViewById(ViewIds.text);
            if (ownEditText != null)
                ownEditText.setText(result);
            if (pendingText != null) {
                ownEditText.append(pendingText);
                pendingText = null;
            }

            // The runnable is queued on the editor to run 100 ms later instead of now, and focus
            // is then taken off the editor.
            ownEditText.postDelayed(new ScrollToTopRunnable(), 100);
            ownEditText.clearFocus();
        }
    }
    /**
     * Resolves the uri, records filePath and file, shows a placeholder in the static editText and
     * starts a ReadFileTask; a null uri is only logged. editText must already point at this
     * instance's editor, which onCreate assigns before calling here.
     */
    public final void loadFile(Uri data) {
        Uri uri = data;
        if(data == null){
            AppLogger.log(logTag, "============ readTextFileFromURI() uri = null", null);
            return;
        }

        // Prefer a readable file path over the content uri when one can be resolved
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(data.getScheme())) {
            // Only content uris are tried; a file uri is used as is, and a content uri whose path
            // cannot be resolved or read stays a content uri.
            String filePath = app.common.util.FileUtils.getPathFromUri(data, this);
            if (filePath != null) {
                File file2 = new File(filePath);
                if (file2.canRead()) {
                    uri = Uri.fromFile(file2);
                }
            }
        }

        // filePath and file follow whichever uri won, so for an unresolved content uri they hold
        // its path part rather than a file system path, and an overwrite in writeFile then fails
        // its vault check unless that path lies in the vault.
        this.filePath = uri.getPath();
        file = new File(this.filePath);

        AppLogger.log(logTag, "============ readTextFileFromURI() " + this.filePath, null);

        setTitle(uri.getLastPathSegment());
        // Placeholder text until onPostExecute replaces it; invalidateOptionsMenu then has the
        // options menu rebuilt.
        editText.setText("loading...");

        // Execute the AsyncTask to read the file content
        new ReadFileTask(this).execute(uri);
        invalidateOptionsMenu();
    }


    /**
     * Overwrites the current file after a yes/no prompt, then finishes if writeFile wrote the
     * file.
     */
    public void confirmUpdate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(this.getString(StringIds.update_title_msg))
                .setMessage(StringIds.update_confirmation_msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // confirmUpdate is reached only when edited is true, so this takes the
                        // overwrite branch of writeFile, which writes filePath only when it lies
                        // inside the vault.
                        TextFileEditorActivity.this.writeFile(false, TextFileEditorActivity.this,file.getName(), editText.getText().toString());

                        if (lastWriteOk)
                            TextFileEditorActivity.this.finish();

                    }


                })
                .setNegativeButton(17039369, null);
        final AlertDialog alert = dialog.create();

        // Button colors are set in onShow because getButton returns the buttons only once the
        // dialog has been shown; the other dialogs below follow the same pattern.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                b1.setTextColor(getResources().getColor(android.R.color.black));
                Button b2 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                b2.setTextColor(getResources().getColor(android.R.color.black));

            }

        });

        alert.show();
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; with mAdd false, the Discard choice finishes this activity.
        showSaveOrDiscardDialog(false);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // editText and scrollView are assigned before any loadFile call, which writes its
        // placeholder through the static editText.
        setContentView(LayoutIds.wrap);

        editText = findViewById(ViewIds.text);
        scrollView = findViewById(ViewIds.vscroll);
        Intent intent = getIntent();
        Uri data = intent.getData();

        installActionModeCallback(editText);
        AppLogger.init(this);
        AppLogger.logLevel=3;
        AppLogger.log(logTag, "============ onCreate()", null);
        // A TXT_FILE_PATH extra opens an existing file and sets edited, so saving overwrites it;
        // without it the editor starts empty on an Untitled.txt path in the vault and saving asks
        // for a name.
        this.filePath = getIntent().getStringExtra("TXT_FILE_PATH");

        if (this.filePath != null) {
            Uri data2 =Uri.fromFile(new File(filePath));
            if(data2!=null)
                loadFile(data2);


            edited = true;


            // An opened file starts with the keyboard hidden, while the new-file branch below
            // shows it and focuses the editor.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            getSupportActionBar().setTitle(new File(filePath).getName());

            AppLogger.log(logTag, "============onCreate() isEdited  " + edited, null);
            AppLogger.log(logTag, "============onCreate() file name  " + new File(filePath).getName(), null);


        } else {
            editText.setText("");
            File vaultDestDir1 = new File(FileUtils.getDirPath(this, "mVault"));
            // Only a placeholder path: writeFile with edited false ignores it and takes the name
            // from the save-as prompt.
            file = new File(vaultDestDir1, "Untitled"+".txt");
            Uri data2 =Uri.fromFile(file);
            filePath = data2.getPath();

            setTitle(data2.getLastPathSegment());
            edited = false;


            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            editText.requestFocus();
            getSupportActionBar().setTitle("New File");
            AppLogger.log(logTag, "============onCreate() isEdited  "+edited, null);


        }
       if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getColor(ColorIds.colorPrimaryDark));
        }

        // The data uri is loaded only on a fresh start, not when the activity is recreated with
        // saved state; it replaces file and filePath but keeps edited as set above, so such a file
        // is saved through the name prompt unless the extra was also given.
        if (bundle == null && data != null) {
            loadFile(data);
        }


        registerForContextMenu(editText);
        // Reads the first clipboard item; returning true consumes the long click so the default
        // handling is skipped, which happens when the clip has neither text nor html text or its
        // coerced text is over maxPasteLength, e.g. 600 characters. Every other case returns false
        // and the default long-click behavior runs.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                ClipboardManager mClipboard =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                if(mClipboard==null || !mClipboard.hasPrimaryClip())
                    return false;

                // Gets the clipboard data from the clipboard
                ClipData clip = mClipboard.getPrimaryClip();
                if(clip==null)
                    return false;


                // Gets the first item from the clipboard data
                if(clip.getItemCount()>0) {
                    //Checks the MIME type of the data in the ClipData object.
                    if(clip.getDescription().hasMimeType("text/plain") || clip.getDescription().hasMimeType("text/html")) {
                        ClipData.Item item = clip.getItemAt(0);

                        if (item.getText() != null) {
                            clipboardText = clip.getItemAt(0).getText().toString();
                        }
                        else {
                            if (item.getHtmlText() != null) {
                                clipboardText = clip.getItemAt(0).getHtmlText().toString();
                            } else {
                                AppLogger.log(logTag, "============onCreate() setOnLongClickListener textToPaste - " + clipboardText, null);
                                Toast.makeText(TextFileEditorActivity.this, "Unable to paste the text.", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }

                        // The value picked above is replaced by the item's coerceToText result,
                        // and that is what the length test measures.
                        clipboardText = clip.getItemAt(0).coerceToText(TextFileEditorActivity.this).toString();
                        if (clipboardText.length() > maxPasteLength) {
                            AppLogger.log(logTag, "============onCreate() setOnLongClickListener  " + clipboardText.length(), null);
                            Toast.makeText(TextFileEditorActivity.this, "Unable to paste the text more than 500 characters.", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                    }
                }

                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.menu_edit_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id and ViewIds.home both open the save-or-discard prompt, with mAdd false and true
        // respectively; the super result is returned in every case.
        if (item.getItemId() == 16908332) {
            showSaveOrDiscardDialog(false);
        } else if (item.getItemId() == ViewIds.save) {
            // Save on a new file asks for a name; on an opened file it asks before overwriting.
            if (!edited) {
                showSaveAsDialog(false,editText.getText().toString());
            } else {
              confirmUpdate();
            }

        } else if (item.getItemId() == ViewIds.home) showSaveOrDiscardDialog(true);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the static fields back at this instance's views, so a resumed instance takes them
        // over from any other instance.
        editText = findViewById(ViewIds.text);
        scrollView = findViewById(ViewIds.vscroll);
    }

    @Override
    public void onDestroy() {
        // The static fields are cleared only while they still refer to this instance's views, so
        // destroying an older instance leaves a newer one's references in place.
        if (editText != null && editText == findViewById(ViewIds.text)) {
            editText = null;
        }
        if (scrollView != null && scrollView == findViewById(ViewIds.vscroll)) {
            scrollView = null;
        }
        super.onDestroy();
    }

    /**
     * mAdd picks how the activity is left: false finishes it, true starts the activity named by
     * the component string in a new, cleared task. Save goes through the name prompt for a new
     * file or writes filePath directly for an opened one; Discard leaves without writing.
     */
    public void showSaveOrDiscardDialog(final boolean mAdd) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(this.getString(StringIds.save_title_msg))
                .setMessage(StringIds.save_confirmation_msg)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (!edited) {
                            showSaveAsDialog(mAdd,editText.getText().toString());
                        } else {
                            writeFile(mAdd,TextFileEditorActivity.this,file.getName(),editText.getText().toString());

                        }

                    }
                })
                .setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!mAdd) {
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(TextFileEditorActivity.this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
        final AlertDialog alert = dialog.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b1 = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                b1.setTextColor(getResources().getColor(android.R.color.black));
                Button b2 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                b2.setTextColor(getResources().getColor(android.R.color.black));

            }

        });

        alert.show();


    }

    /**
     * Writes content into the vault directory. Failures are printed and shown in a toast, and when
     * they happen the activity neither finishes nor navigates.
     */
    public void writeFile(final boolean mAdd, Context context, String fileName, String content) {
        // Reset first so a success from an earlier call cannot be read by the caller; it becomes
        // true only after a writer is closed.
        lastWriteOk = false;
        try {
            File vaultDestDir1 = new File(FileUtils.getDirPath(context, "mVault") );

            if (!vaultDestDir1.exists()) {
                // When mkdirs cannot create the directory, the FileWriter below throws and the
                // catch shows its toast.
                vaultDestDir1.mkdirs();
            }
            if (!edited) {
                // Pick a name that does not collide with an existing file
                File f = new File(vaultDestDir1, fileName + ".txt");
                // Example: for notes with notes.txt present it tries notes_1.txt, then
                // notes_2.txt, keeping the first that does not exist; a name ending in .txt tries
                // a.txt.txt first and, if that exists, a_1.txt.
                int i = 1;
                while (f.exists()) {
                    uniqueFileName = fileName.split("\\.txt")[0] + "_" + i + ".txt";
                    f = new File(vaultDestDir1, uniqueFileName);
                    i++;
                }
                // The canonical check rejects names that lead out of the vault, such as ../x, with
                // a toast and no write.
                if (!isInsideDir(vaultDestDir1, f)) {
                    Toast.makeText(context, "Please enter valid file name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // FileWriter opened without the append flag truncates the file, so append here
                // leaves exactly content in it; the same holds for the overwrite below.
                FileWriter writer = new FileWriter(f);
                writer.append(content);
                writer.flush();
                writer.close();
                lastWriteOk = true;
                Toast.makeText(context, getString(StringIds.saved_successfull_msg), Toast.LENGTH_SHORT).show();
                if (!mAdd) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else {


                // Overwriting happens only when filePath is set and canonically inside the vault;
                // otherwise the error branch shows a toast and still finishes or navigates per
                // mAdd, with lastWriteOk left false.
                if (filePath != null && isInsideDir(vaultDestDir1, new File(filePath))) {

                    File f = new File(filePath);
                    FileWriter writer = new FileWriter(f);
                    writer.append(content);
                    writer.flush();
                    writer.close();
                    lastWriteOk = true;
                    Toast.makeText(context, getString(StringIds.update_successfully_msg), Toast.LENGTH_SHORT).show();

                    if (!mAdd) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                }

                else {
                    Toast.makeText(context, getString(StringIds.error_updating_file), Toast.LENGTH_SHORT).show();

                    if (!mAdd) {
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }


                }
            }
        } catch (IOException e) {
            // IOException covers the writers and the canonical path lookups in isInsideDir;
            // lastWriteOk stays false.
            e.printStackTrace();
            Toast.makeText(context, "Unable to save the file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares canonical paths, so dot-dot segments and symbolic links are resolved first; the
     * trailing separator keeps a sibling such as /a/vault2/x from matching /a/vault. Example:
     * /a/vault/../b.txt becomes /a/b.txt and fails, and dir itself also fails since its path lacks
     * the separator.
     */
    private static boolean isInsideDir(File dir, File f) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return f.getCanonicalPath().startsWith(base);
    }


    /**
     * Asks for a file name and passes it, trimmed, to writeFile with the given content and mAdd;
     * e.g. a name typed with surrounding spaces as notes is saved as notes.txt unless that name is
     * taken.
     */
    public void showSaveAsDialog(final boolean mAdd,String content) {
        // inflate the file name prompt view
        LayoutInflater li = LayoutInflater.from(this);
        dialogView = li.inflate(LayoutIds.save_file_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, ThemeIds.AlertDialogTheme);

        alertDialogBuilder.setView(dialogView);

        final EditText editTextDialogUserInput = dialogView.findViewById(ViewIds.editTextDialogUserInput);

        // The name field gets the same copy and paste limits as the editor.
        installActionModeCallback(editTextDialogUserInput);

        editTextDialogUserInput.requestFocus();
        // Not cancelable, so only the buttons close it; an empty name shows a toast and the dialog
        // still closes, as AlertDialog buttons dismiss it, so the user has to save again.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Save",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String fileName = editTextDialogUserInput.getText().toString().trim();

                                if(fileName==null || fileName.isEmpty()){
                                    Toast.makeText(TextFileEditorActivity.this, "Please enter valid file name", Toast.LENGTH_SHORT).show();

                                }else{

                                    // This exits right after writeFile, but only when writeFile
                                    // wrote the file.
                                    writeFile(mAdd,TextFileEditorActivity.this,editTextDialogUserInput.getText().toString().trim(),content);
                                    if (!lastWriteOk) {
                                        return;
                                    }

                                    if (!mAdd) {
                                        finish();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName(TextFileEditorActivity.this, "com.ixvetra.msecure.activities.ScrDashboardActivity"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }


                                }



                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button b1 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                b1.setTextColor(getResources().getColor(android.R.color.black));
                Button b2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b2.setTextColor(getResources().getColor(android.R.color.black));
            }

        });

        // show it
        alertDialog.show();
    }


    /**
     * Installs a selection action mode callback on the given field that hides several menu items,
     * refuses item 51183624, and refuses copies and pastes longer than maxPasteLength. Returning
     * true from onActionItemClicked marks the item handled so the field's own copy or paste does
     * not run; false lets it run.
     */
    public void installActionModeCallback(final EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                AppLogger.log(logTag, "============ onCreateActionMode() ", null);

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // Each item is hidden only when the menu holds it, since findItem returns null
                // otherwise.
                if (menu.findItem(android.R.id.text1) != null)
                    menu.findItem(android.R.id.text1).setVisible(false);
                if (menu.findItem(android.R.id.shareText) != null)
                    menu.findItem(android.R.id.shareText).setVisible(false);
                if (menu.findItem(android.R.id.text2) != null)
                    menu.findItem(android.R.id.text2).setVisible(false);
                if (menu.findItem(android.R.id.textAssist) != null)
                   menu.findItem(android.R.id.textAssist).setVisible(false);

                               if (menu.findItem(51183624) != null) {
                                   menu.findItem(51183624).setVisible(false);
                }

                AppLogger.log(logTag, "============ onPrepareActionMode() ", null);

                return true;    // return false if nothing is done
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                final int itemId = item.getItemId();

                    // Paste is refused by returning true when the first clip item has neither text
                    // nor html text, or its coerced text is over maxPasteLength; every other case
                    // falls through to false and the default paste runs.
                    if (itemId== android.R.id.paste){
                    ClipboardManager mClipboard =
                                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if(mClipboard==null || !mClipboard.hasPrimaryClip())
                        return false;

                    // Gets the clipboard data from the clipboard
                    ClipData clip = mClipboard.getPrimaryClip();
                    if(clip==null)
                        return false;


                    if(clip.getItemCount()>0) {
                        if(clip.getDescription().hasMimeType("text/plain") || clip.getDescription().hasMimeType("text/html") ) {

                            ClipData.Item item1 = clip.getItemAt(0);

                            if (item1.getText() != null) {
                                clipboardText = clip.getItemAt(0).getText().toString();
                            }
                            else {
                                if (item1.getHtmlText() != null) {
                                    clipboardText = clip.getItemAt(0).getHtmlText().toString();
                                } else {
                                    AppLogger.log(logTag, "============onActionItemClicked() setOnLongClickListener textToPaste - " + clipboardText, null);
                                    Toast.makeText(TextFileEditorActivity.this, "Unable to paste the text.", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            }

                            clipboardText = clip.getItemAt(0).coerceToText(TextFileEditorActivity.this).toString();

                            if (clipboardText.length() > maxPasteLength) {
                                AppLogger.log(logTag, "============onActionItemClicked() setOnLongClickListener  " + clipboardText.length(), null);
                                Toast.makeText(TextFileEditorActivity.this, "Unable to paste the text more than 500 characters.", Toast.LENGTH_SHORT).show();

                                return true;
                            }
                        }
                    }


                } else if (itemId == android.R.id.copy) {

                     // This reads the selection of the field the callback is installed on.
                     int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                     // Min and max order the ends of a backward selection: start 10, end 4 gives
                     // substring(4, 10), six characters.
                     int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                     String substring = editText.getText().toString().substring(selectionStart, selectionEnd);




                   // Over the limit the action mode is closed and true returned, so nothing is
                   // copied; otherwise false lets the field copy normally.
                   if (substring.length() > maxPasteLength) {
                        AppLogger.log(logTag, "============ onActionItemClicked() " + substring.length(), null);
                        Toast.makeText(TextFileEditorActivity.this, "Unable to copy the text more than 500 characters", Toast.LENGTH_SHORT).show();
                        mode.finish();

                        return true;
                    }else {
                       return false;
                   }




                } else if (itemId == 51183624) {
                    // This item is always refused: a toast is shown and the action mode is closed.
                    AppLogger.log(logTag, "============ onActionItemClicked() - 51183624", null);

                    Toast.makeText(TextFileEditorActivity.this, "This operation is not allowed", Toast.LENGTH_SHORT).show();

                    mode.finish();
                    return true;
                }

                // Items not matched above are left to the field's default handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

                AppLogger.log(logTag, "============ onDestroyActionMode() ", null);


            }
        });

    }


}
