/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A PDF page; its form editing is not part of the stand-in.
 */
package com.artifex.sonui.editor;

import android.content.Context;

import com.artifex.solib.SODoc;

public class DocMuPdfPageView extends DocPageView
{
	public Object U;

	public DocMuPdfPageView(Context context, SODoc doc, int page)
	{
		super(context, doc, page);
	}

	public SODoc getDoc()
	{
		return doc;
	}

	/** Draws the page again. */
	public void a(Object area, boolean b, Object o)
	{
		render(l);
	}

	/** Whether a form field is being edited. */
	public static boolean a(DocMuPdfPageView view)
	{
		return false;
	}

	public static void b(DocMuPdfPageView view)
	{
	}

	public static void c(DocMuPdfPageView view)
	{
		view.render(view.l);
	}
}
