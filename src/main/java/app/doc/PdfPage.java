/*
 * Wraps one MuPDF page of a PdfDocument2 for the viewer. It reports page sizes at a zoom, renders
 * into a bitmap through the document's task queue, caches search hits as pixel rectangles, holds a
 * text selection and adds annotations over that selection. The static selectedTextPage ties the
 * pages together so that only one page holds a selection: selectText clears the previous holder
 * and clearSelection releases the marker. Search results stay cached on the page until a different
 * text is searched.
 */
package app.doc;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.artifex.mupdf.fitz.Cookie;
import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Quad;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.solib.SOBitmap;
import com.artifex.solib.SOPage;
import com.artifex.solib.SOPageListener;
import com.artifex.solib.SORender;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One page of a PdfDocument2 over its MuPDF page: sizes, rendering, search hits, the text
 * selection and annotations. Sizes at zoom 1 are in points.
 */
public class PdfPage extends SOPage {

    /** The page holding the text selection, -1 for none. */
    public static int selectedTextPage = -1;

    public PdfDocument2 owner;
    public Page fitzPage;
    public final int pageNumber;
    public List<SOPageListener> listeners = new ArrayList<>();
    public Quad[] cachedHits;
    public String cachedText;
    public android.graphics.Rect[] cachedRects;
    public android.graphics.Rect cachedBounds;
    /**
     * -1 means no current hit. setSearchHighlight sets it, and searching a new text resets it.
     */
    public int searchHitIndex = -1;
    /**
     * Equals pageNumber while this page holds a selection, and -1 otherwise.
     */
    public int textSelectionIndex = -1;
    public Quad selection;
    public int annotationType;

    public PdfPage(PdfDocument2 owner, Page fitzPage, int pageNumber) {
        this.owner = owner;
        this.fitzPage = fitzPage;
        this.pageNumber = pageNumber;
    }

    public static PDFPage getPdfPage(Page page) {
        return page instanceof PDFPage ? (PDFPage) page : null;
    }

    @Override
    public Point sizeAtZoom(double zoom) {
        Rect bounds = fitzPage.getBounds();
        // Ceil rounds part pixels up: a 612 by 792 point page at zoom 1.5 gives 918 by 1188.
        return new Point((int) Math.ceil((bounds.x1 - bounds.x0) * zoom), (int) Math.ceil((bounds.y1 - bounds.y0) * zoom));
    }

    @Override
    public PointF zoomToFitRect(int width, int height) {
        Rect bounds = fitzPage.getBounds();
        // Width and height scale separately: a 306 wide view on a 612 wide page gives 0.5 across.
        return new PointF(width / (bounds.x1 - bounds.x0), height / (bounds.y1 - bounds.y0));
    }

    /**
     * The page is drawn on the document's queue, at zoom and moved by scroll, into the bitmap's
     * rectangle; the listener hears 0 on the looper thread, unless the render was aborted.
     */
    @Override
    public SORender a(final double zoom, final PointF scroll, final SOBitmap bitmap, final ProgressListener listener, boolean b) {
        // The task and the returned AbortableRender share this cookie. An abort before execute
        // skips the render, and an abort after it skips the copy and the listener.
        final Cookie cookie = new Cookie();
        final android.graphics.Rect area = bitmap.d();
        final Point size = sizeAtZoom(zoom);
        owner.taskQueue.enqueue(new TaskQueue.BaseTextTask() {
            int[] pixels;

            @Override
            public void execute() {
                if (!cookie.aborted)
                    pixels = fitzPage.render((float) zoom, size.x, size.y);
            }

            @Override
            public void run() {
                if (cookie.aborted || pixels == null)
                    return;
                // Negative scroll is clamped to 0, and the copy is cut to what is left of the
                // page. For example, a 918 wide page scrolled to 800 into a 300 wide area copies
                // 118 columns.
                int sx = Math.max(0, (int) scroll.x);
                int sy = Math.max(0, (int) scroll.y);
                int w = Math.min(area.width(), size.x - sx);
                int h = Math.min(area.height(), size.y - sy);
                if (w > 0 && h > 0)
                    bitmap.b().setPixels(pixels, sy * size.x + sx, size.x, area.left, area.top, w, h);
                listener.progress(0);
            }
        });
        return new AbortableRender(cookie);
    }

    /** Counts the hits of text and forgets the current one; the hits are kept for the bounds. */
    public int search(String text) {
        // Searching the same text again returns the cached count and keeps the current hit. A new
        // text is searched afresh and drops the current hit.
        if (cachedHits == null || !text.equals(cachedText)) {
            cachedHits = fitzPage.search(text);
            cachedText = text;
            searchHitIndex = -1;
            cachedRects = new android.graphics.Rect[cachedHits.length];
            for (int i = 0; i < cachedHits.length; i++) {
                Rect r = cachedHits[i].toRect();
                // Starts are truncated and ends rounded up so the box covers the hit: 10.4 to 20.2
                // becomes 10 to 21.
                cachedRects[i] = new android.graphics.Rect((int) r.x0, (int) r.y0, (int) Math.ceil(r.x1), (int) Math.ceil(r.y1));
            }
        }
        return cachedHits.length;
    }

    public void setSearchHighlight(int index) {
        searchHitIndex = index;
    }

    /** The current hit's box, or an empty one. */
    public android.graphics.Rect getHitBounds() {
        if (cachedRects != null && searchHitIndex >= 0 && searchHitIndex < cachedRects.length)
            cachedBounds = new android.graphics.Rect(cachedRects[searchHitIndex]);
        else
            cachedBounds = new android.graphics.Rect();
        return cachedBounds;
    }

    public RectF toViewRect(android.graphics.Rect r) {
        return new RectF(r);
    }

    @Override
    public void selectText(RectF box) {
        // The previous page's selection is cleared only when its number lies within the owner's
        // page list.
        if (selectedTextPage != -1 && selectedTextPage != pageNumber && selectedTextPage < owner.pages.size())
            owner.pages.get(selectedTextPage).clearSelection();
        selection = new Quad(new Rect(box.left, box.top, box.right, box.bottom));
        textSelectionIndex = pageNumber;
        selectedTextPage = pageNumber;
    }

    public void clearSelection() {
        selection = null;
        textSelectionIndex = -1;
        // Only a marker pointing to this page is released, so clearing another page leaves the
        // current selection standing.
        if (selectedTextPage == pageNumber)
            selectedTextPage = -1;
    }

    /** Yellow marks, red redacts, blue draws; any other type is black. */
    public float[] colorFor(int type) {
        // The components are red, green and blue, each from 0 to 1.
        switch (type) {
            case 8:
                return new float[] {1, 1, 0};
            case 12:
                return new float[] {1, 0, 0};
            case 15:
                return new float[] {0, 0, 1};
            default:
                return new float[] {0, 0, 0};
        }
    }

    public int countAnnotations(int type) {
        PDFPage pdfPage = getPdfPage(fitzPage);
        int count = 0;
        // A page that isn't a PDF page has no annotations and counts 0.
        if (pdfPage != null)
            for (PDFAnnotation annot : pdfPage.getAnnotations())
                if (annot.getType() == type)
                    count++;
        return count;
    }

    public PDFAnnotation getAnnotation(int index) {
        PDFPage pdfPage = getPdfPage(fitzPage);
        if (pdfPage == null)
            return null;
        PDFAnnotation[] annots = pdfPage.getAnnotations();
        // The index runs over all of the page's annotations, of every type; an index out of range
        // gives null.
        return index >= 0 && index < annots.length ? annots[index] : null;
    }

    /** Marks the selected text with an annotation of the type, by the document's author. */
    public void addAnnotation(int type) {
        PDFPage pdfPage = getPdfPage(fitzPage);
        // Without a PDF page or a selection, nothing is added.
        if (pdfPage == null || selection == null)
            return;
        PDFAnnotation annot = pdfPage.createAnnotation(type);
        annot.setQuadPoints(new Quad[] {selection});
        annot.setColor(colorFor(type));
        annot.setAuthor(owner.author);
        annot.setModificationDate(new Date());
        // update applies the properties set above. The owner's flag then records that the document
        // was changed.
        annot.update();
        owner.hasBeenModified = true;
    }

    public void close() {
        // Clearing the selection also frees the static marker if this page held it.
        listeners.clear();
        clearSelection();
    }
}
