/*
 * Stand-in for MuPDF's form widget (see Document). PDFBox gives no layout of a field's text, so it
 * has no text boxes.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PDFWidget extends PDFAnnotation
{
	PDFWidget(PDFPage page, PDAnnotation pd)
	{
		super(page, pd);
	}

	/** Signing and its check are not wired to PDFBox here: neither succeeds. */
	public boolean sign(PKCS7Signer signer)
	{
		return false;
	}

	public boolean verify(PKCS7Verifier verifier)
	{
		return false;
	}

	public Quad[] textQuads()
	{
		return new Quad[0];
	}
}
