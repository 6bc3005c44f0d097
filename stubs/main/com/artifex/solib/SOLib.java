/*
 * Stand-in for the office SDK's core library (com.artifex.solib), a closed SDK that is not
 * served. Only the members the documents' code calls; the PDF engine is the app's own
 * app.doc.PdfDocument2.
 */
package com.artifex.solib;

import android.os.Handler;
import android.os.Looper;

public class SOLib
{
	public static SOSecureFS h;

	public static SOSecureFS b()
	{
		return h;
	}

	/** Runs on the main thread. */
	public static void a(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
