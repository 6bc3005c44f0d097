/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A PDF form text field's editor; form editing is not part
 * of the stand-in, so nothing makes one.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.artifex.mupdf.fitz.PDFWidget;

public class PDFFormTextEditor extends FrameLayout
{
	public static class Field
	{
		public PDFWidget a;
	}

	public final Field mWidget = new Field();
	public final SOEditText mEditText;
	public Rect[] c;
	public boolean j;
	public SelectionHandle g, h;

	public PDFFormTextEditor(Context context)
	{
		super(context);
		mEditText = new SOEditText(context);
	}

	public void b()
	{
	}

	public void showMenu()
	{
	}

	public static void a(PDFFormTextEditor editor, int kind, Point point)
	{
	}

	public static boolean a(PDFFormTextEditor editor, Rect rect)
	{
		return true;
	}

	public static void a(PDFFormTextEditor editor, int start, int end)
	{
		editor.mEditText.setSelection(start, end);
	}

	public static void d(PDFFormTextEditor editor)
	{
	}
}
