package app.doc;

import com.artifex.mupdf.fitz.PDFWidget;

/**
 * The form field being signed or checked, and when it was last signed.
 */
public class DocState {
    public PDFWidget widget;
    public long signTime;
}
