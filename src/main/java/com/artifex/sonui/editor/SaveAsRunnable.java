package com.artifex.sonui.editor;

import java.io.File;

/**
 * Starts a save-as and offers the current file's name as the default.
 */
public class SaveAsRunnable implements Runnable {

    public final NUIDocView docView;
    public final boolean finish;

    public SaveAsRunnable(NUIDocView docView, boolean finish) {
        this.docView = docView;
        this.finish = finish;
    }

    @Override
    public void run() {
        // An UnsupportedOperationException thrown in this block ends the save-as silently.
        try {
            // To save as, we supply the name of the current file.
            // If the user has already executed save as, the saveAs filename is in the fileState's userPath, otherwise it's in its openedPath.

            String saveAsPath = docView.fileState.getUserPath();
            if (saveAsPath == null) saveAsPath = docView.fileState.getOpenedPath();
            // Only the name is passed on, so "/x/y/report.docx" is offered as "report.docx".
            File saveAsFile = new File(saveAsPath);

            docView.saveHandler.saveAsHandler(saveAsFile.getName(), docView.mSession.getDoc(), new SaveAsCompleteListener(this));
        } catch (UnsupportedOperationException ignored) {}
    }
}
