/*
 * Stand-in for MuPDF's PDF object (see Document): a PDFBox COS object; a missing entry is Null.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSObject;

public class PDFObject
{
	public static final PDFObject Null = new PDFObject(null);

	public final COSBase cos;

	private PDFObject(COSBase cos)
	{
		this.cos = cos;
	}

	static PDFObject of(COSBase cos)
	{
		if (cos instanceof COSObject)
			cos = ((COSObject) cos).getObject();
		return cos == null ? Null : new PDFObject(cos);
	}

	public PDFObject get(String name)
	{
		return cos instanceof COSDictionary ? of(((COSDictionary) cos).getDictionaryObject(name)) : Null;
	}

	public int size()
	{
		if (cos instanceof COSArray)
			return ((COSArray) cos).size();
		return cos instanceof COSDictionary ? ((COSDictionary) cos).size() : 0;
	}
}
