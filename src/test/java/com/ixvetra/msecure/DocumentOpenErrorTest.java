/*
 * Opens locked.pdf, a guide made with the password "secret", from the vault. A wrong guess must
 * bring up a new password dialog that is showing; the right password then yields the guide's two
 * pages. Next it opens notes.docx holding plain text, which must show the open-error dialog and no
 * pages. Dialogs and pages appear asynchronously, so each step waits until the latest dialog
 * differs from the one already handled.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.artifex.sonui.editor.NUIDocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A locked PDF asks for its password; a file that is no PDF gets the open error. */
@RunWith(RobolectricTestRunner.class)
public class DocumentOpenErrorTest {

    @Test
    public void aLockedPdfOpensOnlyWithItsPasswordAndAnotherFileGetsTheOpenError() throws Exception {
        NUIDocView view = Documents.openFromVault("locked.pdf", Documents.guide("secret"), false);
        AppStarter.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(asked).getView()).setText("guess");
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != asked);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(again != asked && again.isShowing());
        ((EditText) shadowOf(again).getView()).setText("secret");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The guide has two pages, so the wait ends once two page views are attached.
        AppStarter.waitUntil(() -> view.documentView.pages.getChildCount() == 2);
        assertEquals(2, view.documentView.pages.getChildCount());

        // The first document's page views are removed before the second open.
        view.documentView.pages.removeAllViews();
        NUIDocView other = Documents.openFromVault("notes.docx", "not a document".getBytes(), false);
        AppStarter.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != again);
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The document could not be opened (error 4)", shadowOf(error).getMessage().toString());
        assertEquals(0, other.documentView.pages.getChildCount());
    }
}
