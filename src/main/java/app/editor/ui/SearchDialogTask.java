/*
 * Runnable that shows a progress dialog reading "Searching..." and keeps it in docView.s0. It does
 * this only when a document exists, no dialog is already held and doc.o() returns true. The
 * dialog's Cancel button asks the document to cancel its search.
 */
package app.editor.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.artifex.solib.SODoc;
import com.artifex.sonui.editor.NUIDocView;
import com.artifex.sonui.editor.R;

public class SearchDialogTask implements Runnable {
    public final NUIDocView docView;

    public SearchDialogTask(NUIDocView docView) {
        this.docView = docView;
    }

    @Override
    public void run() {
        SODoc doc = this.docView.getDoc();
        // The null check on s0 stops a second dialog from being created while one is held.
        if (doc != null && this.docView.s0 == null && doc.o()) {
            this.docView.s0 = new ProgressDialog(this.docView.getContext(), R.style.sodk_editor_alert_dialog_style);
            this.docView.s0.setMessage(this.docView.getResources().getString(R.string.sodk_editor_searching) + "...");
            // Because the dialog is not cancelable, the back key cannot close it, so the Cancel
            // button is how the user stops the search.
            this.docView.s0.setCancelable(false);
            // -2 is DialogInterface.BUTTON_NEGATIVE.
            this.docView.s0.setButton(-2, this.docView.getResources().getString(R.string.sodk_editor_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SearchDialogTask.this.docView.getDoc().cancelSearch();
                }
            });
            this.docView.s0.show();
        }
    }
}
