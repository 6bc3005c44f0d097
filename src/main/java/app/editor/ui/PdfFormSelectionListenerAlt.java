/*
 * Forwards selection-handle drags to the PDF form text editor. On drag start, editor.j becomes
 * true and b() runs. Every move passes h's kind and the handle's point to PDFFormTextEditor.a.
 * When the drag ends, j becomes false, d runs and the menu is shown.
 */
package app.editor.ui;

import android.graphics.Point;

import com.artifex.sonui.editor.PDFFormTextEditor;
import com.artifex.sonui.editor.SelectionHandle;

public class PdfFormSelectionListenerAlt implements SelectionHandle.SelectionHandleListener {
    public final PDFFormTextEditor pdfEditor;

    public PdfFormSelectionListenerAlt(PDFFormTextEditor editor) {
        this.pdfEditor = editor;
    }

    @Override
    public void onStartDrag(SelectionHandle handle) {
        this.pdfEditor.j = true;
        this.pdfEditor.b();
    }

    @Override
    public void onDrag(SelectionHandle handle) {
        Point p = handle.getPoint();
        PDFFormTextEditor.a(this.pdfEditor, this.pdfEditor.h.getKind(), p);
    }

    @Override
    public void onEndDrag(SelectionHandle handle) {
        this.pdfEditor.j = false;
        PDFFormTextEditor.d(this.pdfEditor);
        this.pdfEditor.showMenu();
    }
}
