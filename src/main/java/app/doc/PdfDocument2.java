/*
 * Adapts a MuPDF document to the SODoc interface: opening (including secure-file-system paths),
 * password entry, page loading, text search, annotation editing, saving and outline export. Slow
 * work runs through a TaskQueue built on the constructor's looper, as tasks whose run step reads
 * fields their execute step set. After providePassword succeeds, setupDocument counts the pages
 * and loadNextPage loads them one task at a time. Search keeps its cursor in searchPageIndex and
 * searchHitIndex between calls to q(), and annotation edits enqueue an AnnotationRefreshTask for
 * the page. e() tears down the queue, the pages and the document.
 */
package app.doc;

import app.editor.ui.FormTextEditorCallback;
import app.editor.ui.NUIDocViewSearchListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Outline;
import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFObject;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.solib.ConfigOptions;
import com.artifex.solib.SODoc;
import com.artifex.solib.SODocSaveListener;
import com.artifex.solib.SOLib;
import com.artifex.solib.SOPage;
import com.artifex.solib.SOPageListener;
import com.artifex.solib.SOPoint;
import com.artifex.solib.SOSecureFS;
import com.artifex.sonui.editor.NUIDocView;
import com.artifex.sonui.editor.SODocSession$a;
import com.artifex.sonui.editor.Utilities;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PdfDocument2 extends SODoc {

    /**
     * The open MuPDF document; ReloadTask replaces it and e() destroys and nulls it.
     */
    public Document document = null;
    public Context context;
    /**
     * Pages loaded so far, in page order, so a list index equals a page number; loadNextPage
     * appends to it.
     */
    public ArrayList<PdfPage> pages = new ArrayList<>();
    public TaskQueue taskQueue = null;
    /**
     * Total page count from the MuPDF document, set in setupDocument; loading stops once
     * loadingPageIndex reaches it.
     */
    public int pageCount = 0;
    /**
     * Index of the next page loadNextPage will load; it is advanced in the task's run step, not in
     * execute.
     */
    public int loadingPageIndex = 0;
    /**
     * Set by e(); loadNextPage checks it before queuing more work.
     */
    public boolean closed = false;
    public boolean layoutDirty;
    public SessionCallback sessionCallback = null;
    public AlertHandler alertHandler = null;
    /**
     * Routes JavaScript alerts from the PDF to the form editor; setupDocument installs it when it
     * enables JavaScript.
     */
    public PDFDocument.JsEventListener jsEventListener = new PDFDocument.JsEventListener() {
        @Override
        public void onAlert(String message) {
            // Reads the field once, so the handler cannot change between the null check and its
            // use.
            AlertHandler handler = alertHandler;
            if (handler != null) {
                // The handler must be a FormTextEditorCallback whose editor's context is an
                // Activity, or these casts throw ClassCastException; the alert is shown with an
                // empty title and focus returns to the edit text.
                FormTextEditorCallback callback = (FormTextEditorCallback) handler;
                Utilities.showMessage((Activity) callback.editor.getContext(), "", message);
                callback.editor.mEditText.requestFocus();
            }
        }
    };

    public String searchText;
    public boolean searchBackward;

    public String filePath = null;
    /**
     * True only when the last save task chose an incremental write.
     */
    public boolean savedIncrementally;
    public long lastSaveTime = 0;
    /**
     * Set by annotation edits and refresh tasks; cleared only after a save's final copy to the
     * destination succeeds.
     */
    public boolean hasBeenModified = false;

    /**
     * The selected annotation, held as a page index plus an annotation index on that page; -1 in
     * either means no annotation is selected.
     */
    public int selectedPageIndex = -1;
    public int selectedAnnotationIndex = -1;

    public boolean searching;
    /**
     * When true, the next hit taken on the current search page is its first one (its last when
     * searching backward) rather than a step from searchHitIndex.
     */
    public boolean searchFirstHit = true;
    /**
     * searchExhausted and searchHitPending are set by the search task's execute step and read by
     * its run step to choose which listener call to make.
     */
    public boolean searchExhausted;
    public boolean searchHitPending;
    /**
     * Search cursor: the page being searched and the hit index on it. It is kept across q() calls
     * so that each call moves one hit on, and b(String) resets it when the text changes.
     */
    public int searchPageIndex = 0;
    public int searchHitIndex = 0;
    public ProgressCallback searchListener;

    /**
     * Page indices known to hold annotations of type 12; the contains checks before each add keep
     * it free of duplicates.
     */
    public List<Integer> pagesWithAnnotations = new ArrayList<Integer>();

    /**
     * Name stamped on new annotations by createTextAnnotationAt; setAuthor accepts any value, null
     * included.
     */
    public String author = null;

    /**
     * Running number given to each outline entry; loadOutlines resets it and each entry bumps it
     * once.
     */
    public int outlineCount = 0;

    public long createdTime;

    /**
     * Opens a file as a MuPDF document. When the secure file system claims the path, the file is
     * read through a stream with a MIME type taken from the path; otherwise it is opened directly
     * by path.
     */
    public static Document openDocument(String path) {
        Document document = null;
        try {
            SOSecureFS secureFS = SOLib.b();
            if (secureFS != null && secureFS.isSecurePath(path)) {
                Object h = secureFS.getFileHandleForReading(path);
                document = Document.openDocument(new SecureFileInputStream(secureFS, h), FileHelper.getMimeType(path));
            } else {
                document = Document.openDocument(path);
            }
        }
        catch (Exception e) {
        }
        // Any exception while opening leaves the result null.
        return document;
    }

    /**
     * Returns the document as a PDFDocument, or null when it is another MuPDF document type; a
     * null argument also gives null.
     */
    public static PDFDocument toPdfDocument(Document document) {
        PDFDocument pdfDocument = null;
        boolean isPdf = true;

        try {
            pdfDocument = (PDFDocument) document;
        }
        catch (Exception e) {
            isPdf = false;
        }

        // For a non-PDF document the cast in the try block throws ClassCastException, which clears
        // isPdf so that null is returned.
        pdfDocument = isPdf ? (PDFDocument) document : null;
        return pdfDocument;
    }

    /**
     * The looper given here drives the task queue that runs the save, search, page-load and
     * refresh tasks.
     */
    public PdfDocument2(Looper looper, SessionCallback sessionCallback, Context context) {
        super(0L);
        this.sessionCallback = sessionCallback;
        this.context = context;

        pageCount = 0;
        loadingPageIndex = 0;

        createdTime = System.currentTimeMillis();
        // lastSaveTime starts at the creation time; after that it changes only when a save reports
        // success.
        lastSaveTime = createdTime;

        taskQueue = new TaskQueue(looper);
    }

    @Override
    public void finalize() throws Throwable {
    }


    @Override
    public void abortLoad() {
        // Aborting a load is the same full teardown as e(), so any queued page-load tasks are
        // dropped.
        e();
    }

    @Override
    public void a(boolean z) {
        layoutDirty = z;
    }

    /**
     * Save entry point that allows an incremental write. A non-PDF document is saved by copying
     * its original file, and the listener is called from a Runnable handed to SOLib.a.
     */
    @Override
    public void a(String path, SODocSaveListener listener) {
        PDFDocument pdfDocument = toPdfDocument(document);

        if (pdfDocument == null) {
            // Saving to the original path needs no copy, so success is reported at once; the path
            // match ignores case.
            if (path.compareToIgnoreCase(filePath) == 0) {
                // saving back onto the original file, nothing to do.
                SOLib.a(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(0, 0);
                        lastSaveTime = System.currentTimeMillis();
                    }
                });
                return ;
            }

            // Success reports (0, 0) and stamps lastSaveTime; a failed copy reports (1, 795) and
            // leaves lastSaveTime unchanged.
            if (FileHelper.copyFile(filePath, path, true)) {
                SOLib.a(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(0, 0);
                        lastSaveTime = System.currentTimeMillis();
                    }
                });
            } else {
                SOLib.a(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(1, 795);
                    }
                });
            }
            return ;
        }

        // PDF documents go through the queued save with incremental writing allowed.
        saveDocumentAs(path, true, listener);
    }

    /**
     * Always a full rewrite: incremental writing is not attempted, whatever the value of
     * equivalent.
     */
    @Override
    public void a(String path, boolean equivalent, SODocSaveListener listener) {
        saveDocumentAs(path, false, listener);
    }

    /**
     * Writes the PDF to a new temp file in a queued task and then copies that file to path, so the
     * destination is touched only after a complete save. Without a PDFDocument the listener gets
     * (1, 0) at once. When the task finishes, run reports (0, 0) and stamps lastSaveTime, or
     * reports (1, 1) on any failure.
     */
    public void saveDocumentAs(final String path, final boolean attemptIncremental, final SODocSaveListener listener) {
        // collect the doc
        final PDFDocument pdfDocument = toPdfDocument(document);
        if (pdfDocument == null) {
            listener.onComplete(1, 0);
            return;
        }

        // enqueue the save in the task queue
        taskQueue.enqueue(new TaskQueue.BaseTextTask() {
            public int saveResult;

            @Override
            public void execute() {
                // Reset on every save, so the flag reflects only this attempt.
                savedIncrementally = false;
                String saveOptions = "";

                // Incremental output is used only when the caller allows it and MuPDF reports that
                // the document can take it.
                if (attemptIncremental && pdfDocument.canBeSavedIncrementally()) {
                    savedIncrementally = true;
                    saveOptions = "incremental";
                }

                // A random UUID name keeps different saves from sharing a temp file. Because an
                // incremental write appends to existing bytes, the original file is copied to the
                // temp path first.
                String tempFilePath = FileHelper.getTempDirectory(context)
                        + File.separator +  UUID.randomUUID() + ".pdf";

                // copy the loaded file to the temp destination
                if (saveOptions.equals("incremental"))
                    FileHelper.copyFile(filePath, tempFilePath, true);

                // do the save to the temp file
                SOSecureFS secureFS = SOLib.h;
                boolean saved = false;

                // The choice of a secure handle depends on the destination path, although the
                // handle is opened on the temp path.
                if (secureFS != null && secureFS.isSecurePath(path)) {
                    Object h = null;
                    try {
                        h = secureFS.getFileHandleForWriting(tempFilePath);
                        pdfDocument.save(new SecureFileInputOutputStream(secureFS, h), saveOptions);
                        saved = true;
                    } catch (Exception e) {
                    }
                    // the handle is closed whether or not the save threw
                    try {
                        if (h != null)
                            secureFS.closeFile(h);
                    } catch (Exception e) {
                        // A failure to close the handle counts as a failed save, even if the write
                        // succeeded.
                        saved = false;
                    }
                } else {
                    try {
                        pdfDocument.save(tempFilePath, saveOptions);
                        saved = true;
                    } catch (Exception e) {
                    }
                }
                // 0 means the temp file was written; the value becomes 1 again if the final copy
                // fails.
                saveResult = saved ? 0 : 1;

                // Only a successful copy clears hasBeenModified and removes the temp file.
                if (saveResult == 0) {
                    // copy the temp file to the destination
                    if (FileHelper.copyFile(tempFilePath, path, true)) {
                        hasBeenModified = false;
                        FileHelper.deleteFile(tempFilePath);
                    } else {
                        saveResult = 1;
                    }
                }
            }

            @Override
            public void run() {
                // Relies on execute having set saveResult before this step runs.
                if (listener != null) {
                    if (saveResult == 0) {
                        listener.onComplete(0, saveResult);
                        lastSaveTime = System.currentTimeMillis();
                    } else
                        listener.onComplete(1, saveResult);
                }
            }
        });
    }


    /**
     * Only guards against changing search settings during a search; the argument is not stored.
     */
    @Override
    public void c(boolean b) {
        if (searching)
            throw new IllegalArgumentException("Search already in progess");
    }

    @Override
    public void cancelSearch() {
        searching = false;
    }

    @Override
    public void clearSelection() {
        // The page index is saved before the fields are reset, so that page can still be told to
        // clear its selection.
        int selectedPage = selectedPageIndex;
        selectedPageIndex = -1;
        selectedAnnotationIndex = -1;

        if (selectedPage != -1) {
            pages.get(selectedPage).clearSelection();
        }

        if (PdfPage.selectedTextPage != -1) {
            PdfPage page = pages.get(PdfPage.selectedTextPage);

            // The text-selection page is cleared only when its textSelectionIndex matches the
            // static selectedTextPage.
            if (page.textSelectionIndex == PdfPage.selectedTextPage)
                page.clearSelection();
        }
    }

    /**
     * Builds an annotation of type 15 from the stroke points, with the given border width and
     * palette color, marks the document modified and queues a refresh of the page. The refresh is
     * queued even when the page has no PDFPage.
     */
    @Override
    public void createInkAnnotation(int pageNumber, SOPoint[] path, float width, int colorIndex) {
        PdfPage page = pages.get(pageNumber);
        PDFPage pdfPage = PdfPage.getPdfPage(page.fitzPage);

        if (pdfPage != null) {
            PDFAnnotation annot = pdfPage.createAnnotation(15);
            annot.setBorder(width);
            annot.setColor(page.colorFor(colorIndex));

            // The points become a single stroke of interleaved coordinates of length 2n: points
            // (1,2), (3,4), (5,6) give [1, 2, 3, 4, 5, 6].
            float[][] paths = new float[1][2 * path.length];
            for (int i = 0; i < path.length; i++) {
                paths[0][i * 2] = path[i].x;
                paths[0][i * 2 + 1] = path[i].y;
            }

            annot.setInkList(paths);
            annot.update();
            page.owner.hasBeenModified = true;
        }

        taskQueue.enqueue(new AnnotationRefreshTask(this, pageNumber));
    }

    /**
     * Adds an annotation of type 0 stamped with the current author and time, then queues a page
     * refresh. The modified flag is set by that refresh task rather than here.
     */
    @Override
    public void createTextAnnotationAt(PointF point, int pageNumber) {
        String authorName = author;
        PdfPage page = pages.get(pageNumber);
        PDFPage pdfPage = PdfPage.getPdfPage(page.fitzPage);

        if (pdfPage != null) {
            PDFAnnotation annot = pdfPage.createAnnotation(0);
            // A 24-unit square spanning x from point.x to point.x + 24 and y from point.y - 24 to
            // point.y: the point (100, 200) gives Rect(100, 176, 124, 200).
            annot.setRect(new Rect(point.x, point.y - 24, point.x + 24, point.y));
            annot.setAuthor(authorName);
            annot.setModificationDate(new Date());
            annot.update();
        }

        taskQueue.enqueue(new AnnotationRefreshTask(this, pageNumber));
    }

    @Override
    public void d() {
        searching = false;
    }

    /**
     * Returns the cached PdfPage for that number and registers the listener once; repeated calls
     * return the same object and add no duplicate listeners.
     */
    @Override
    public SOPage getPage(int pageNumber, SOPageListener pageListener) {
        final PdfPage page = pages.get(pageNumber);

        // add the listener to the page, if it is not already listening
        if (!page.listeners.contains(pageListener))
            page.listeners.add(pageListener);

        return page;
    }

    @Override
    public void deleteHighlightAnnotation() {

    }

    @Override
    public void processKeyCommand(int i) {

    }

    /**
     * Full teardown: stops the queue's worker and drops its pending tasks, closes every page,
     * disables JavaScript before destroying the MuPDF document, and resets paging. Afterwards
     * pages and taskQueue are null, so methods that use them must not be called.
     */
    @Override
    public void e() {
        // take the task queue offline
        closed = true;
        // The queue is stopped and emptied first, so pending tasks are discarded before the pages
        // and document they would use are released.
        if (taskQueue != null) {
            taskQueue.running = false;
            taskQueue.worker.interrupt();
            taskQueue.tasks.clear();
            taskQueue = null;
        }

        // release page resources
        if (pages != null) {
            for (PdfPage page : pages)
                page.close();
            pages.clear();
            pages = null;
        }

        // release doc resources
        if (document != null) {
            // JavaScript is enabled only on PDF documents in setupDocument, so only those need it
            // disabled.
            PDFDocument pdfDocument = toPdfDocument(document);
            if (pdfDocument != null)
                pdfDocument.disableJs();
            document.destroy();
        }
        document = null;

        // reset paging
        pageCount = 0;
        loadingPageIndex = 0;

        // release document reference
        document = null;
    }

    /**
     * Same date pattern that getSelectionAnnotationDate formats with.
     */
    @Override
    public String g() {
        return "yyyy-MM-dd HH:mm";
    }

    @Override
    public String getAuthor() {
        return author;
    }

    /**
     * True when the trailer leads to Root, then to AcroForm, then to an XFA entry. Each lookup
     * runs only if the previous object is neither a Java null nor the PDF null object, so a
     * missing link anywhere yields false. Non-PDF documents give false.
     */
    @Override
    public boolean n() {
        Document d = document;
        if (!(d instanceof PDFDocument))
            return false;
        PDFDocument pdfDoc = (PDFDocument) d;
        PDFObject root = pdfDoc.getTrailer();
        if (!isNullObject(root))
            root = root.get("Root");
        if (!isNullObject(root))
            root = root.get("AcroForm");
        if (!isNullObject(root))
            root = root.get("XFA");
        if (isNullObject(root))
            return false;
        return true;
    }

    @Override
    public boolean getHasBeenModified() {
        return hasBeenModified;
    }

    @Override
    public boolean getSelectionCanBeAbsolutelyPositioned() {
        return false;
    }

    @Override
    public boolean getSelectionCanBeDeleted() {
        return ((selectedPageIndex != -1) && (selectedAnnotationIndex != -1));
    }

    @Override
    public boolean getSelectionCanBeResized() {
        return false;
    }

    @Override
    public boolean getSelectionCanBeRotated() {
        return false;
    }

    /**
     * True only for a selected annotation of type 0 or 8; false when nothing is selected.
     */
    @Override
    public boolean getSelectionHasAssociatedPopup() {
        PDFAnnotation annotation = getSelectedAnnotation();
        if ((annotation != null) && (annotation.getType() == 0))
            return true;
        return (annotation != null) && (annotation.getType() == 8);
    }

    @Override
    public boolean getSelectionIsAlterableTextSelection() {
        return (PdfPage.selectedTextPage != -1);
    }

    @Override
    public String getSelectionAnnotationComment() {
        PDFAnnotation annotation = getSelectedAnnotation();
        if (annotation != null) {
            return annotation.getContents();
        }
        return null;
    }

    @Override
    public String getSelectionAnnotationDate() {
        PDFAnnotation annotation = getSelectedAnnotation();
        if (annotation != null) {
            try {
                // Any exception while reading or formatting the modification date, such as a null
                // date reaching format, yields null.
                String pattern = "yyyy-MM-dd HH:mm";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                Date date = annotation.getModificationDate();
                return simpleDateFormat.format(date);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getSelectionAnnotationAuthor() {
        PDFAnnotation annotation = getSelectedAnnotation();
        if (annotation != null) {
            return annotation.getAuthor();
        }
        return null;
    }

    @Override
    public int i() {
        return a_5;
    }

    /**
     * Same walk as n(), but ending at AcroForm's Fields array; true only when that array holds at
     * least one entry.
     */
    @Override
    public boolean m() {
        Document d = document;
        if (!(d instanceof PDFDocument))
            return false;
        PDFDocument pdfDoc = (PDFDocument) d;
        PDFObject root = pdfDoc.getTrailer();
        if (!isNullObject(root))
            root = root.get("Root");
        if (!isNullObject(root))
            root = root.get("AcroForm");
        if (!isNullObject(root))
            root = root.get("Fields");
        if (isNullObject(root))
            return false;
        int len = root.size();
        if (len > 0)
            return true;
        return false;
    }

    @Override
    public boolean o() {
        return searching;
    }

    /**
     * On a wrong password the session callback gets code 4096 and nothing is loaded. On success
     * the page count is set up and loading of the first page is queued.
     */
    @Override
    public boolean providePassword(String pwd) {
        boolean authenticated = document.authenticatePassword(pwd);
        if (!authenticated) {
            if (sessionCallback != null) {
                ((SODocSession$a) sessionCallback).a(4096, 0);
            }
            return false;
        }
        // setupDocument must run first, because loadNextPage stops once loadingPageIndex reaches
        // the pageCount it sets.
        setupDocument();
        loadNextPage();
        return true;
    }

    /**
     * Queues a search for the next hit of searchText from the current cursor, in the current
     * direction, and returns 0 right after queuing. The result reaches searchListener in the
     * task's run step.
     */
    @Override
    public int q() {
        searching = true;
        searchExhausted = false;
        searchHitPending = false;

        taskQueue.enqueue(new TaskQueue.BaseTextTask() {
            @Override
            public void execute() {
                int checkPageCount = 0;
                int hitCount = 0;

                while (true) {
                    // cancelSearch or d() clears searching; the task then stops and its run step
                    // reports the search as exhausted rather than not found.
                    if (!searching) {
                        searchExhausted = true;
                        return;
                    }

                    PdfPage page = pages.get(searchPageIndex);
                    hitCount = page.search(searchText);

                    // checkPageCount counts only pages without hits; once it equals a_5 the search
                    // stops with no hit, and run reports not found.
                    if (hitCount == 0) {
                        checkPageCount++;
                        if (checkPageCount == a_5) {
                            searching = false;
                            return;
                        }
                        moveToNextSearchPage(PdfDocument2.this);
                        continue;
                    }

                    // On entering a page the hit is its first one, or its last when searching
                    // backward: 3 hits searched backward give index 2.
                    if (searchFirstHit) {
                        searchHitIndex = 0;
                        if (searchBackward) {
                            searchHitIndex = hitCount - 1;
                        }
                        searchFirstHit = false;
                    } else {
                        if (searchBackward) {
                            searchHitIndex -= 1;
                        } else {
                            searchHitIndex += 1;
                        }

                        int currentHit = searchHitIndex;
                        // Stepping past the page's hits moves the search to the next page.
                        // Searching forward on page 2 with 3 hits at index 2, the index becomes 3,
                        // so the search moves to page 3 and takes its first hit there.
                        if (currentHit < 0 || currentHit >= hitCount) {
                            // Running off page 0 backward, or off the last page forward, wraps the
                            // cursor around but ends this search with no hit, so run reports not
                            // found.
                            if (searchBackward) {
                                if (searchPageIndex == 0) {
                                    moveToNextSearchPage(PdfDocument2.this);
                                    searching = false;
                                    return;
                                }
                            } else {
                                if (searchPageIndex == (a_5-1)) {
                                    moveToNextSearchPage(PdfDocument2.this);
                                    searching = false;
                                    return;
                                }
                            }
                            moveToNextSearchPage(PdfDocument2.this);
                            continue;
                        }
                    }
                    break;
                }

                // Reached only through the break, with searchPageIndex and searchHitIndex naming
                // the hit.
                searchHitPending = true;
            }

            @Override
            public void run() {
                // A cancelled search skips onNotFound and only calls NUIDocView.d on the view.
                if (searchExhausted) {
                    if (searchListener != null) {
                        NUIDocView.d(((NUIDocViewSearchListener) searchListener).view);
                    }
                    return;
                }

                if (!searchHitPending) {
                    if (searchListener != null)
                        ((NUIDocViewSearchListener) searchListener).onNotFound();
                    return;
                }

                // The hit index is copied to the page before its hit bounds are read; the bounds
                // are then converted to view coordinates for onFoundText.
                PdfPage hitPage = pages.get(searchPageIndex);
                hitPage.searchHitIndex = searchHitIndex;
                hitPage.countAnnotations(hitPage.annotationType);

                android.graphics.Rect r = hitPage.getHitBounds();

                if (searchListener != null) {
                    PdfPage docPage = pages.get(searchPageIndex);
                    RectF viewR= docPage.toViewRect(r);
                    ProgressCallback listener = searchListener;
                    int pageNumber = searchPageIndex;
                    NUIDocView.d(((NUIDocViewSearchListener) listener).view);
                    ((NUIDocViewSearchListener)listener).view.getDocView().onFoundText(pageNumber, viewR);
                }

                // searching is cleared only after the result is delivered, so the search setters
                // keep throwing until then.
                searching = false;
            }
        });

        return 0;
    }

    /**
     * Deletes the selected annotation, queues a page refresh, drops the page from
     * pagesWithAnnotations when no type-12 annotations remain on it, then clears the selection.
     */
    @Override
    public void selectionDelete() {
        if ((selectedPageIndex != -1) && (selectedAnnotationIndex != -1)) {
            PdfPage page = pages.get(selectedPageIndex);
            PDFAnnotation annot = page.getAnnotation(selectedAnnotationIndex);
            PDFPage pdfPage = PdfPage.getPdfPage(page.fitzPage);
            if (pdfPage != null) {
                pdfPage.deleteAnnotation(annot);
            }

            refreshPage(selectedPageIndex);
            if (pages.get(selectedPageIndex).countAnnotations(12) == 0) {
                // Boxing to Integer makes remove use the remove(Object) overload; an int would
                // remove by list position instead.
                Integer pageNum = new Integer(selectedPageIndex);
                if (pagesWithAnnotations.contains(pageNum)) {
                    pagesWithAnnotations.remove(pageNum);
                }
            }
            clearSelection();
        }
    }

    @Override
    public boolean setAuthor(String author) {
        this.author = author;
        return true;
    }

    @Override
    public void setSelectionAnnotationComment(String comment) {
        PDFAnnotation annotation = getSelectedAnnotation();
        if ((annotation != null) && (comment != null)) {
            String old = annotation.getContents();
            // The comment and date change only when the existing contents are non-null and differ
            // from the new text. A refresh is still queued whenever an annotation is selected and
            // the comment is non-null.
            if (old != null && old.compareTo(comment) != 0) {
                annotation.setContents(comment);
                annotation.setModificationDate(new Date());
            }
            refreshPage(selectedPageIndex);
        }
    }

    @Override
    public void b(String text) {
        if (searching)
            throw new IllegalArgumentException("Search already in progess");

        // Only a different text, ignoring case, restarts the search at page 0; setting "Foo" after
        // "foo" keeps the cursor.
        if (!text.equalsIgnoreCase(searchText)) {
            searchHitIndex = 0;
            searchPageIndex = 0;
            searchFirstHit = true;
        }

        searchText = text;
    }

    @Override
    public void b(boolean backward) {
        if (searching)
            throw new IllegalArgumentException("Search already in progess");

        // Changing direction keeps the cursor, so the next q() steps back or forward from the
        // current hit.
        searchBackward = backward;
    }

    @Override
    public void a(int pageNumber, float x, float y) {
        if (searching)
            throw new IllegalArgumentException("Search already in progess");

    }

    @Override
    public void a(ProgressCallback callback) {
        // A null callback cancels any running search instead of throwing; a non-null callback may
        // be set only while no search is running.
        if (callback == null) {
            cancelSearch();
        } else if (searching)
            throw new IllegalArgumentException("Search already in progess");
        searchListener = callback;
    }

    // Steps the search onto the next page in the search direction, wrapping around.
    public static void moveToNextSearchPage(PdfDocument2 doc) {
        // Clears the highlight on the page being left, then moves the cursor with wraparound. With
        // a_5 = 5, backward from page 0 gives page 4 and forward from page 4 gives page 0.
        // searchFirstHit is set so the new page starts at its first hit, or its last when
        // searching backward. context must be an Activity for the UI-thread post.
        doc.pages.get(doc.searchPageIndex).setSearchHighlight(-1);
        if (doc.searchBackward) {
            doc.searchPageIndex--;
        } else {
            doc.searchPageIndex++;
        }
        if (doc.searchPageIndex < 0) {
            doc.searchPageIndex = doc.a_5 - 1;
        }
        if (doc.searchPageIndex >= doc.a_5) {
            doc.searchPageIndex = 0;
        }
        doc.searchFirstHit = true;
        ((Activity) doc.context).runOnUiThread(new SearchPageRunnable(doc));
    }

    public void postPageUpdate(final int pageNumber) {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one; the work runs later on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PdfDocument2.this.c(pageNumber);
                PdfDocument2.this.b(pageNumber);
                SessionCallback callback = sessionCallback;
                if (callback != null) {
                    ((SODocSession$a) callback).b(pageNumber, pageNumber);
                }
            }
        });
    }


    public interface ReloadCallback {

    }

    public void refreshPage(final int pageNumber) {
        // Queued rather than run inline, so the page is updated after this method returns.
        taskQueue.enqueue(new AnnotationRefreshTask(this, pageNumber));
    }

    /**
     * Loads one page per queued task and chains the next task from run, so pages arrive in order.
     * With pageCount 3 the tasks load pages 0, 1 and 2; a fourth task finds loadingPageIndex 3,
     * sets finished and calls the session callback's a().
     */
    public void loadNextPage() {
        // Once the document is closed, loading ends with the same callback as a finished load
        // instead of queuing more work.
        if (closed) {
            if (sessionCallback != null) {
                ((SODocSession$a) sessionCallback).a();
            }
            return;
        }

        taskQueue.enqueue(new TaskQueue.BaseTextTask() {
            private boolean finished = false;

            @Override
            public void execute() {
                if (loadingPageIndex < pageCount) {
                    Page mupdfPage = document.loadPage(loadingPageIndex);
                    // The third argument is a_5 before the add, which equals loadingPageIndex
                    // while pages load in order; a_5 is then set to the new list size.
                    PdfPage page = new PdfPage(PdfDocument2.this, mupdfPage, a_5);
                    pages.add(page);
                    a_5 = pages.size();
                    PdfPage newPage = pages.get(loadingPageIndex);
                    // Pages holding type-12 annotations are recorded as they load.
                    int annotCount = newPage.countAnnotations(12);
                    if (annotCount > 0) {
                        markPageWithAnnotations(loadingPageIndex);
                    }
                } else {
                    finished = true;
                }
            }

            @Override
            public void run() {
                if (finished) {
                    if (sessionCallback != null) {
                        ((SODocSession$a) sessionCallback).a();
                    }
                } else {
                    // The index advances here, after execute, and only when a page was loaded.
                    loadingPageIndex++;
                    if (sessionCallback != null) {
                        ((SODocSession$a) sessionCallback).a(loadingPageIndex);
                    }
                    loadNextPage();
                }
            }
        });
    }

    public PDFAnnotation getSelectedAnnotation() {
        PDFAnnotation annotation = null;

        // Gives null when nothing is selected or when the page index is beyond the loaded pages.
        if ((selectedPageIndex == -1) ||
                (selectedAnnotationIndex == -1) ||
                (selectedPageIndex >= pages.size()))
            return null;

        PdfPage page = pages.get(selectedPageIndex);
        annotation = page.getAnnotation(selectedAnnotationIndex);

        return annotation;
    }

    public int getSelectedPageIndex() {
        return selectedPageIndex;
    }

    public void setAlertHandler(AlertHandler alertHandler) {
        this.alertHandler = alertHandler;
    }

    @Override
    public void addHighlightAnnotation() {
        // Works on the page holding the current text selection, taken from PdfPage's static
        // selectedTextPage; with no text selection it does nothing.
        int pageNum = PdfPage.selectedTextPage;

        if (pageNum != -1) {
            PdfPage page = pages.get(pageNum);
            page.addAnnotation(8);
            refreshPage(pageNum);
        }
    }

    public void addUnderlineAnnotation() {
        int pageNum = PdfPage.selectedTextPage;

        if (pageNum != -1) {
            PdfPage page = pages.get(pageNum);
            page.addAnnotation(12);
            refreshPage(pageNum);

            // Unlike addHighlightAnnotation, this records the page in pagesWithAnnotations, at
            // most once.
            Integer pageNumber = new Integer(pageNum);
            if (!pagesWithAnnotations.contains(pageNumber)) {
                pagesWithAnnotations.add(pageNumber);
            }
        }
    }

    // Counts the pages and, if the config allows it, turns on JavaScript.
    public void setupDocument() {
        // Pages are only counted here; loadNextPage loads them later.
        pageCount = document.countPages();

        if (ConfigOptions.z().h()) {
            PDFDocument pdfDocument = toPdfDocument(document);
            if (pdfDocument != null) {
                pdfDocument.enableJs();
                pdfDocument.setJsEventListener(jsEventListener);
            }
        }
    }

    public final void markPageWithAnnotations(int pageIndex) {
        Integer pageNumber = new Integer(pageIndex);
        if (!pagesWithAnnotations.contains(pageNumber)) {
            pagesWithAnnotations.add(pageNumber);
        }
    }

    /**
     * Treats both a Java null and the PDF null object as absent, so dictionary walks can stop on
     * either one.
     */
    public final boolean isNullObject(PDFObject obj) {
        return  ((obj == null) || obj.equals(PDFObject.Null));
    }

    /**
     * Numbers outline entries from 1 in depth-first order and passes each one to the listener. Any
     * exception stops the walk silently, 0 is returned in every case, and a null listener does
     * nothing.
     */
    public int loadOutlines(OutlineListener listener) {
        if (listener != null) {
            try {
                outlineCount = 0;
                addOutlineEntries(document.loadOutline(), outlineCount, listener);
            } catch (Exception ex) {
            }
        }
        return 0;
    }

    /**
     * Walks one outline level and recurses into each entry's children before moving to its next
     * sibling. The level argument is the parent's number: a top entry A gets 1 with level 0, its
     * child B gets 2 with level 1, and A's next sibling C gets 3 with level 0.
     */
    public final void addOutlineEntries(Outline[] outlines, int level, OutlineListener listener) {
        if (outlines != null && outlines.length > 0) {
            for (int i = 0; i < outlines.length; i++) {
                Outline entry = outlines[i];
                float x = entry.x;
                float y = entry.y;
                int page = entry.page;

                // A target with page 0 or more needs that page loaded. Its x and y are clamped
                // into the page's size at zoom 1.0, so on a 612 by 792 page x = -5 becomes 0 and y
                // = 900 becomes 792.
                if (page >= 0) {
                    PdfPage docPage = pages.get(page);
                    Point size = docPage.sizeAtZoom(1.0);
                    float pdfX = Math.max(x, 0);
                    pdfX = Math.min(pdfX, size.x);
                    float pdfY = Math.max(y, 0);
                    pdfY = Math.min(pdfY, size.y);
                    x = pdfX;
                    y = pdfY;
                }

                ++outlineCount;
                ((OutlineCallback) listener).outlineSink.a(outlineCount, level, entry.page, entry.title, entry.uri, x, y);
                addOutlineEntries(entry.down, outlineCount, listener);
            }
        }
    }

    public interface OutlineListener {

    }

    public interface AlertHandler {

    }
}
