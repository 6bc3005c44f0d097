/*
 * Applies the result of a save-as. A result of 0 adopts the saved path as the user path and may
 * prefinish the view. If the view is not finished, it also clears the change flag, refreshes the
 * selection UI and reloads the file. Any other result clears the state's user path.
 */
package com.artifex.sonui.editor;

public class SaveAsCompleteListener implements SOSaveAsComplete
{
    public final SaveAsRunnable runnable;

    public SaveAsCompleteListener(SaveAsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onComplete(int result, final String path)
    {
        if (result == 0)
        {
            runnable.docView.setUserPath(runnable.docView, path);
            runnable.docView.fileState.setUserPath(path);

            if (runnable.finish)
                runnable.docView.prefinish();

            // Returning here when the view has finished also skips the template flag update at the
            // end.
            if (runnable.docView.mFinished)
                return;

            runnable.docView.fileState.setHasChanges(false);
            runnable.docView.onSelectionChanged();

            runnable.docView.reloadFile();
        }
        else
        {
            runnable.docView.fileState.setUserPath(null);
        }
        // The template flag is taken from the file state, so it reflects the state after the save
        // attempt.
        runnable.docView.template = runnable.docView.fileState.isTemplate();
    }
}
