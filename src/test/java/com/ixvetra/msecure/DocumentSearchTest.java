/*
 * Steps the viewer's search through the two-page guide built by Documents. A hit on one page
 * leaves the other page's selection empty, and repeated searches advance from hit to hit. Running
 * past the last hit, or finding nothing, raises a dialog that offers to restart.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.RectF;

import com.artifex.sonui.editor.NUIDocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The documents' viewer finds text and says when there is no more. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSearchTest {

    @Test
    public void aSearchFindsTextOnTheSecondPageAndAsksToGoOnWhenThereIsNoMore() throws Exception {
        NUIDocView view = Documents.openFromVault("guide.pdf", Documents.guide(null));
        // Upper-case PAYMENT still finds the lower-case text on the second page, so matching
        // ignores case.
        assertEquals(1, Documents.find(view, "PAYMENT"));
        assertEquals(1, view.documentView.currentPage());
        assertNull(view.documentView.page(0).selection);

        // the same text again steps from hit to hit, page after page, up to the end
        assertEquals(0, Documents.find(view, "n"));
        RectF first = view.documentView.page(0).selection;
        // Changing only the case continues from the previous hit instead of restarting, so the new
        // selection lies further right on the same line.
        assertEquals(0, Documents.find(view, "N"));
        assertTrue(view.documentView.page(0).selection.left > first.left);
        assertEquals(1, Documents.find(view, "n"));
        // After the last n on page 1, find returns -1 because the viewer asked to go on instead of
        // wrapping.
        assertEquals(-1, Documents.find(view, "n"));

        // Text that never occurs gives the same prompt, whose message is checked below.
        assertEquals(-1, Documents.find(view, "nowhere"));
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Keep searching from the start?", shadowOf(asked).getMessage().toString());
    }
}
