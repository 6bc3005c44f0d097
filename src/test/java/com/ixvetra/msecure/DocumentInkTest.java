/*
 * Opens guide.pdf from the vault through Documents, turns on drawing, and sends a three-point
 * touch stroke to page 0. It waits until that PDF page counts one annotation of kind 15 and the
 * document is marked modified. It then presses drawButton again, taps (100, 65), a point on the
 * stroke, presses Delete and waits for the count to reach zero. Annotation changes land
 * asynchronously, so each count is polled with waitUntil before it is asserted.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.artifex.sonui.editor.DocPageView;
import com.artifex.sonui.editor.NUIDocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.doc.PdfDocument2;

/** A stroke drawn on a page of a document becomes an ink annotation, which a tap picks and Delete removes. */
@RunWith(RobolectricTestRunner.class)
public class DocumentInkTest {

    @Test
    public void aDrawnStrokeIsAnInkAnnotationThatCanBeDeleted() throws Exception {
        NUIDocView view = Documents.openFromVault("guide.pdf", Documents.guide(null));
        PdfDocument2 doc = (PdfDocument2) view.getDoc();
        DocPageView page = view.documentView.page(0);
        view.drawButton.performClick();
        touch(page, MotionEvent.ACTION_DOWN, 50, 50);
        touch(page, MotionEvent.ACTION_MOVE, 100, 65);
        touch(page, MotionEvent.ACTION_UP, 150, 80);
        AppStarter.waitUntil(() -> doc.pages.get(0).countAnnotations(15) == 1);
        assertEquals(1, doc.pages.get(0).countAnnotations(15));
        assertTrue(doc.getHasBeenModified());

        view.drawButton.performClick();
        touch(page, MotionEvent.ACTION_DOWN, 100, 65);
        touch(page, MotionEvent.ACTION_UP, 100, 65);
        view.deleteButton.performClick();
        AppStarter.waitUntil(() -> doc.pages.get(0).countAnnotations(15) == 0);
        assertEquals(0, doc.pages.get(0).countAnnotations(15));
    }

    /**
     * Builds a MotionEvent with the same down time and event time and meta state 0, and dispatches
     * it straight to the page view.
     */
    private static void touch(DocPageView page, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
