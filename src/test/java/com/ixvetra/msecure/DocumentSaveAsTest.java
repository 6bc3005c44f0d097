/*
 * Drives the PDF viewer through a search, a highlight, a note and Save As, then reads both vault
 * files back with PDFBox. The test waits until the viewer's user path names the new file and the
 * document no longer reports changes. Only then does it load the files, so every check sees a
 * finished save. It checks that the marks sit on the second page of the new copy and that the
 * source file gained none.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.artifex.sonui.editor.NUIDocView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Marked text of a document is saved as a new PDF in the vault. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSaveAsTest {

    @Test
    public void foundTextHighlightedIsSavedAsANewPdfBesideTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NUIDocView view = Documents.openFromVault("guide.pdf", Documents.guide(null));
        // Payment occurs only on the guide's second page, so the highlight and note made next
        // attach to page index 1.
        Documents.find(view, "payment");
        view.highlightButton.performClick();
        view.noteButton.performClick();
        view.saveAsButton.performClick();
        AlertDialog name = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText field = (EditText) shadowOf(name).getView();
        // The name dialog is prefilled with the open file's name. Replacing it is what sends the
        // save to a separate file.
        assertEquals("guide.pdf", field.getText().toString());
        field.setText("marked.pdf");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File marked = new File(app.getDir("mVault", Context.MODE_PRIVATE), "marked.pdf");
        // The save finishes asynchronously, so this polls instead of asserting at once. A cleared
        // modified flag together with the new path marks the end of the write.
        AppStarter.waitUntil(() -> view.userPath != null && view.userPath.equals(marked.getPath()) && !view.getDoc().getHasBeenModified());
        try (PDDocument saved = Loader.loadPDF(marked)) {
            List<PDAnnotation> notes = saved.getPage(1).getAnnotations();
            // Two annotations in tap order: first the highlight, then the note.
            assertEquals(2, notes.size());
            assertEquals("Highlight", notes.get(0).getSubtype());
            assertEquals("Text", notes.get(1).getSubtype());
            assertTrue(saved.getPage(0).getAnnotations().isEmpty());
        }
        // The source file's second page has no annotations, so Save As wrote only to the new file.
        try (PDDocument first = Loader.loadPDF(new File(app.getDir("mVault", Context.MODE_PRIVATE), "guide.pdf"))) {
            assertTrue(first.getPage(1).getAnnotations().isEmpty());
        }
        // the view goes on with the saved file, reloaded page by page
        assertEquals(0, Documents.find(view, "introduction"));
        // A new highlight on the reloaded copy marks the document modified again, so the view
        // still edits after the save.
        view.highlightButton.performClick();
        assertTrue(view.getDoc().getHasBeenModified());
    }
}
