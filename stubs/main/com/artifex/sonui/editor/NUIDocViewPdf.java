/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The view of a PDF, which reloads from the file it was
 * saved as.
 */
package com.artifex.sonui.editor;

import android.app.ProgressDialog;
import android.content.Context;

import app.doc.PdfDocument2;
import app.doc.ReloadTask;

public class NUIDocViewPdf extends NUIDocView
{
	public NUIDocViewPdf(Context context)
	{
		super(context);
	}

	public DocView getDocListPagesView()
	{
		return pagesView;
	}

	@Override
	public void reloadFile()
	{
		PdfDocument2 doc = (PdfDocument2) getDoc();
		doc.filePath = fileState.getUserPath();
		ProgressDialog dialog = ProgressDialog.show(getContext(), null, "Loading…");
		doc.taskQueue.enqueue(new ReloadTask(doc, doc, new NUIDocViewPdf$d(this, dialog)));
	}
}
