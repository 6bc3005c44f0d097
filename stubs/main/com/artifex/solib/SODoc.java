/*
 * Stand-in for the office SDK's core library (com.artifex.solib), a closed SDK that is not
 * served. Only the members the documents' code calls; the PDF engine is the app's own
 * app.doc.PdfDocument2.
 */
package com.artifex.solib;

import android.graphics.PointF;

import app.doc.ProgressCallback;

/** A loaded document; a_5 is its page count. */
public abstract class SODoc
{
	public int a_5;

	public SODoc(long handle)
	{
	}

	public abstract void abortLoad();
	public abstract void a(boolean layoutDirty);
	public abstract void a(String path, SODocSaveListener listener);
	public abstract void a(String path, boolean equivalent, SODocSaveListener listener);
	public abstract void c(boolean b);
	public abstract void cancelSearch();
	public abstract void clearSelection();
	public abstract void createInkAnnotation(int page, SOPoint[] path, float width, int color);
	public abstract void createTextAnnotationAt(PointF point, int page);
	public abstract void d();
	public abstract SOPage getPage(int page, SOPageListener listener);
	public abstract void deleteHighlightAnnotation();
	public abstract void processKeyCommand(int command);
	public abstract void e();
	public abstract String g();
	public abstract String getAuthor();
	public abstract boolean n();
	public abstract boolean getHasBeenModified();
	public abstract boolean getSelectionCanBeAbsolutelyPositioned();
	public abstract boolean getSelectionCanBeDeleted();
	public abstract boolean getSelectionCanBeResized();
	public abstract boolean getSelectionCanBeRotated();
	public abstract boolean getSelectionHasAssociatedPopup();
	public abstract boolean getSelectionIsAlterableTextSelection();
	public abstract String getSelectionAnnotationComment();
	public abstract String getSelectionAnnotationDate();
	public abstract String getSelectionAnnotationAuthor();
	public abstract int i();
	public abstract boolean m();
	public abstract boolean o();
	public abstract boolean providePassword(String password);
	public abstract int q();
	public abstract void selectionDelete();
	public abstract boolean setAuthor(String author);
	public abstract void setSelectionAnnotationComment(String comment);
	public abstract void b(String text);
	public abstract void b(boolean backward);
	public abstract void a(int page, float x, float y);
	public abstract void a(ProgressCallback callback);
	public abstract void addHighlightAnnotation();

	/** Page-changed notices; the view hears of changes through its session. */
	public void b(int page)
	{
	}

	public void c(int page)
	{
	}

	/** A PDF is saved to PDF by a full save. */
	public void saveToPDF(String path, boolean equivalent, SODocSaveListener listener)
	{
		a(path, false, listener);
	}

	/** Spreadsheet cells: only the office engine, which is absent, has them. */
	public String getSelectedCellFormat()
	{
		return null;
	}

	public void setSelectedCellFormat(String format)
	{
	}

	public void setSelectedColumnWidth(float width)
	{
	}

	public void setSelectedRowHeight(float height)
	{
	}
}
