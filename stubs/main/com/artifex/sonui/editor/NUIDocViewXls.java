/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The spreadsheet view: only the office engine, which is
 * absent, opens spreadsheets, so nothing makes one.
 */
package com.artifex.sonui.editor;

import android.content.Context;

public class NUIDocViewXls extends NUIDocView
{
	public float zoom = 1;

	public NUIDocViewXls(Context context)
	{
		super(context);
	}

	/** Editing of a cell box ended. */
	public static void a(NUIDocViewXls view)
	{
		view.onSelectionChanged();
	}

	public static void a(NUIDocViewXls view, float step)
	{
		view.zoom += step;
	}

	public static void b(NUIDocViewXls view, float step)
	{
		view.zoom -= step;
	}
}
