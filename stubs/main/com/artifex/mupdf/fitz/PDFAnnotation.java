/*
 * Stand-in for MuPDF's PDF annotation (see Document): the entries of a PDFBox annotation, in page
 * space with the origin at the top left.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

import java.util.Calendar;
import java.util.Date;

public class PDFAnnotation
{
	/** MuPDF's annotation type numbers, by position. */
	static final String[] SUBTYPES = { "Text", "Link", "FreeText", "Line", "Square", "Circle", "Polygon",
		"PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Redact", "Stamp", "Caret", "Ink",
		"Popup", "FileAttachment", "Sound", "Movie", "Widget" };

	public final PDFPage page;
	public final PDAnnotation pd;

	PDFAnnotation(PDFPage page, PDAnnotation pd)
	{
		this.page = page;
		this.pd = pd;
	}

	COSDictionary dict()
	{
		return pd.getCOSObject();
	}

	public int getType()
	{
		return java.util.Arrays.asList(SUBTYPES).indexOf(pd.getSubtype());
	}

	public void update()
	{
		synchronized (page.doc) {
			pd.constructAppearances(page.doc.pdf);
		}
	}

	public void setBorder(float width)
	{
		COSDictionary bs = new COSDictionary();
		bs.setFloat(COSName.W, width);
		dict().setItem(COSName.BS, bs);
	}

	public void setColor(float[] color)
	{
		COSArray c = new COSArray();
		for (float f : color)
			c.add(new COSFloat(f));
		dict().setItem(COSName.C, c);
	}

	/**
	 * The flip between top-left page space and PDF space uses only the crop box, so this stub
	 * ignores a page's /Rotate entry, whereas MuPDF's page space takes the page rotation into
	 * account.
	 */
	private float top()
	{
		PDRectangle crop = page.pdPage().getCropBox();
		return crop.getLowerLeftY() + crop.getHeight();
	}

	private float left()
	{
		return page.pdPage().getCropBox().getLowerLeftX();
	}

	public void setRect(Rect r)
	{
		pd.setRectangle(new PDRectangle(left() + r.x0, top() - r.y1, r.x1 - r.x0, r.y1 - r.y0));
	}

	public Rect getRect()
	{
		PDRectangle r = pd.getRectangle();
		return new Rect(r.getLowerLeftX() - left(), top() - r.getUpperRightY(), r.getUpperRightX() - left(), top() - r.getLowerLeftY());
	}

	/** Each stroke is x, y pairs; the box is widened to hold them. */
	public void setInkList(float[][] strokes)
	{
		COSArray ink = new COSArray();
		Rect box = null;
		for (float[] stroke : strokes)
		{
			COSArray points = new COSArray();
			for (int i = 0; i + 1 < stroke.length; i += 2)
			{
				points.add(new COSFloat(left() + stroke[i]));
				points.add(new COSFloat(top() - stroke[i + 1]));
				if (box == null)
					box = new Rect(stroke[i], stroke[i + 1], stroke[i], stroke[i + 1]);
				box = new Rect(Math.min(box.x0, stroke[i]), Math.min(box.y0, stroke[i + 1]), Math.max(box.x1, stroke[i]), Math.max(box.y1, stroke[i + 1]));
			}
			ink.add(points);
		}
		dict().setItem(COSName.INKLIST, ink);
		if (box != null)
			setRect(box);
	}

	/** The boxes of marked text (highlight, underline, redaction); the annotation covers them all. */
	public void setQuadPoints(Quad[] quads)
	{
		COSArray points = new COSArray();
		Rect all = null;
		for (Quad q : quads)
		{
			Rect r = q.box;
			float[] corners = { r.x0, r.y0, r.x1, r.y0, r.x0, r.y1, r.x1, r.y1 };
			for (int i = 0; i < corners.length; i += 2)
			{
				points.add(new COSFloat(left() + corners[i]));
				points.add(new COSFloat(top() - corners[i + 1]));
			}
			all = all == null ? q.toRect() : new Rect(Math.min(all.x0, r.x0), Math.min(all.y0, r.y0), Math.max(all.x1, r.x1), Math.max(all.y1, r.y1));
		}
		dict().setItem(COSName.QUADPOINTS, points);
		if (all != null)
			setRect(all);
	}

	public void setAuthor(String author)
	{
		dict().setString(COSName.T, author);
	}

	public String getAuthor()
	{
		return dict().getString(COSName.T);
	}

	public void setModificationDate(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		dict().setDate(COSName.M, calendar);
	}

	public Date getModificationDate()
	{
		Calendar calendar = dict().getDate(COSName.M);
		return calendar == null ? null : calendar.getTime();
	}

	public String getContents()
	{
		return pd.getContents();
	}

	public void setContents(String contents)
	{
		pd.setContents(contents);
	}
}
