/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The views a reload tells, and its progress.
 */
package com.artifex.sonui.editor;

import android.app.ProgressDialog;

import app.doc.PdfDocument2;

public class NUIDocViewPdf$d implements PdfDocument2.ReloadCallback
{
	public final NUIDocViewPdf this$0;
	public final ProgressDialog val$a;

	public NUIDocViewPdf$d(NUIDocViewPdf view, ProgressDialog dialog)
	{
		this$0 = view;
		val$a = dialog;
	}
}
