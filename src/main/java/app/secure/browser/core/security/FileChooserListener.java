package app.secure.browser.core.security;

import android.content.DialogInterface;

import java.io.File;

import app.filepicker.lib.view.FileSelectDialog;
import com.example.ssoft.securebrowser.views.BrowserActivity;

/** Hands the vault file picked for a page's upload to the browser, or tells it the upload was cancelled. */
public class FileChooserListener implements FileSelectDialog.SelectionListener, DialogInterface.OnCancelListener {
    public BrowserActivity activity;
    public FileSelectDialog dialog;

    @Override
    public void onSelectedFilePaths(String[] files) {
        activity.uploadSelectedFile(new File(files[0]));
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.cancelFileChooser();
    }
}
