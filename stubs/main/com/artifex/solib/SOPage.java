/*
 * Stand-in for the office SDK's core library (com.artifex.solib), a closed SDK that is not
 * served. Only the members the documents' code calls; the PDF engine is the app's own
 * app.doc.PdfDocument2.
 */
package com.artifex.solib;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import app.doc.ProgressListener;

/** A page; sizes at zoom 1 are in points. */
public abstract class SOPage
{
	public abstract PointF zoomToFitRect(int width, int height);

	public abstract Point sizeAtZoom(double zoom);

	/** Renders at zoom, the page scrolled by scroll, into bitmap; listener hears 0 when done. */
	public abstract SORender a(double zoom, PointF scroll, SOBitmap bitmap, ProgressListener listener, boolean b);

	/** Selects the text in box (page space), as the viewer's text selection does. */
	public abstract void selectText(RectF box);

	public void c()
	{
	}
}
