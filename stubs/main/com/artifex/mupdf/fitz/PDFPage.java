/*
 * Stand-in for MuPDF's PDF page (see Document): its annotations and form widgets through PDFBox.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFPage extends Page
{
	public PDFPage(Document doc, int number)
	{
		super(doc, number);
	}

	List<PDAnnotation> list()
	{
		try {
			// a copy, so that a change on another thread does not upset the caller's loop
			synchronized (doc) {
				return new ArrayList<>(pdPage().getAnnotations());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Appearances are made again by the annotations' own update. */
	public void update()
	{
	}

	public PDFAnnotation[] getAnnotations()
	{
		List<PDFAnnotation> out = new ArrayList<>();
		for (PDAnnotation a : list())
			if (!"Widget".equals(a.getSubtype()))
				out.add(new PDFAnnotation(this, a));
		return out.toArray(new PDFAnnotation[0]);
	}

	public PDFWidget[] getWidgets()
	{
		List<PDFWidget> out = new ArrayList<>();
		for (PDAnnotation a : list())
			if ("Widget".equals(a.getSubtype()))
				out.add(new PDFWidget(this, a));
		return out.toArray(new PDFWidget[0]);
	}

	/**
	 * The new annotation gets only its Type and Subtype entries, with no rectangle, flags or
	 * colour, whereas MuPDF fills in defaults when it creates one.
	 */
	public PDFAnnotation createAnnotation(int type)
	{
		COSDictionary dict = new COSDictionary();
		dict.setItem(COSName.TYPE, COSName.ANNOT);
		dict.setName(COSName.SUBTYPE, PDFAnnotation.SUBTYPES[type]);
		try {
			PDAnnotation annotation = PDAnnotation.createAnnotation(dict);
			synchronized (doc) {
				List<PDAnnotation> annotations = list();
				annotations.add(annotation);
				pdPage().setAnnotations(annotations);
			}
			return new PDFAnnotation(this, annotation);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteAnnotation(PDFAnnotation annotation)
	{
		synchronized (doc) {
			List<PDAnnotation> annotations = list();
			annotations.removeIf(a -> a.getCOSObject() == annotation.pd.getCOSObject());
			pdPage().setAnnotations(annotations);
		}
	}
}
