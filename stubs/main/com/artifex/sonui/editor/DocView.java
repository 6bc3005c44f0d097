/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. The pages in a column, fitted to the view's width; a
 * drag draws in drawing mode, a tap picks an annotation.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPoint;

import java.util.ArrayList;
import java.util.List;

import app.doc.PdfDocument2;
import app.doc.PdfPage;

public class DocView extends ScrollView
{
	public interface o
	{
		void a(boolean show);
	}

	public final LinearLayout pages;
	public final List<float[]> history = new ArrayList<>();
	public SODoc doc;
	public float scale = 1;
	public o showKeyboardListener;
	public boolean drawing;
	public final List<SOPoint> stroke = new ArrayList<>();

	public DocView(Context context)
	{
		super(context);
		pages = new LinearLayout(context);
		pages.setOrientation(LinearLayout.VERTICAL);
		addView(pages);
	}

	public void setDoc(SODoc doc)
	{
		this.doc = doc;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public float getScale()
	{
		return scale;
	}

	public DocPageView page(int number)
	{
		return (DocPageView) pages.getChildAt(number);
	}

	public void addPages(int count)
	{
		while (pages.getChildCount() < count)
		{
			DocPageView page = new DocMuPdfPageView(getContext(), doc, pages.getChildCount());
			if (page.b == 0 && getWidth() > 0)
				scale = getWidth() / (float) doc.getPage(0, page).sizeAtZoom(1).x;
			pages.addView(page);
			page.setOnTouchListener((v, e) -> touch((DocPageView) v, e));
			page.render(scale);
		}
	}

	/** In drawing mode a drag is an ink stroke; otherwise a tap picks the annotation under it. */
	private boolean touch(DocPageView page, MotionEvent e)
	{
		float x = e.getX() / scale, y = e.getY() / scale;
		if (drawing)
		{
			if (e.getAction() == MotionEvent.ACTION_DOWN)
			{
				stroke.clear();
				requestDisallowInterceptTouchEvent(true);
			}
			stroke.add(new SOPoint(x, y));
			if (e.getAction() == MotionEvent.ACTION_UP && stroke.size() > 1)
				doc.createInkAnnotation(page.b, stroke.toArray(new SOPoint[0]), 2, 0);
		}
		else if (e.getAction() == MotionEvent.ACTION_UP)
		{
			PdfDocument2 pdf = (PdfDocument2) doc;
			pdf.clearSelection();
			PDFAnnotation[] annots = PdfPage.getPdfPage(pdf.pages.get(page.b).fitzPage).getAnnotations();
			for (int i = 0; i < annots.length; i++)
			{
				Rect r = annots[i].getRect();
				if (x >= r.x0 && x <= r.x1 && y >= r.y0 && y <= r.y1)
				{
					pdf.selectedPageIndex = page.b;
					pdf.selectedAnnotationIndex = i;
				}
			}
		}
		return true;
	}

	public int currentPage()
	{
		for (int i = pages.getChildCount() - 1; i > 0; i--)
			if (pages.getChildAt(i).getTop() <= getScrollY())
				return i;
		return 0;
	}

	public void onReloadFile()
	{
		for (int i = 0; i < pages.getChildCount(); i++)
			page(i).render(scale);
	}

	public void setShowKeyboardListener(o listener)
	{
		showKeyboardListener = listener;
	}

	public void addHistory(int x, int y, float scale, boolean current)
	{
		history.add(new float[] { x, y, scale });
	}

	public int scrollBoxToTopAmount(int page, RectF box)
	{
		return (int) (page(page).getTop() + box.top * scale) - getScrollY();
	}

	public void scrollBoxToTop(int page, RectF box)
	{
		scrollBy(0, scrollBoxToTopAmount(page, box));
	}

	/** The found text is shown and selected. */
	public void onFoundText(int page, RectF box)
	{
		for (int i = 0; i < pages.getChildCount(); i++)
			page(i).selection = null;
		page(page).selection = box;
		doc.getPage(page, page(page)).selectText(box);
		scrollBoxToTop(page, box);
		page(page).invalidate();
	}
}
