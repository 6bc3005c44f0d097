/*
 * Stand-in for MuPDF's Java bindings (com.artifex.mupdf.fitz), which are not served here and whose
 * native library can't load on this host. Only the members the documents' code calls; the PDF work
 * is handed to Apache PDFBox.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Holds a PDFBox document, or the bytes of a password-locked one until authenticatePassword loads
 * them. Unlike MuPDF, which picks a handler by type, both openers read every input as PDF, and
 * mimeType is ignored.
 */
public class Document
{
	public PDDocument pdf;
	public byte[] lockedBytes;

	public static Document openDocument(String path)
	{
		try {
			return open(Loader.loadPDF(new File(path)), null);
		} catch (InvalidPasswordException e) {
			try {
				return open(null, java.nio.file.Files.readAllBytes(new File(path).toPath()));
			} catch (IOException io) {
				throw new RuntimeException(io);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Document openDocument(SeekableInputStream stream, String mimeType)
	{
		try {
			stream.seek(0, SeekableInputStream.SEEK_SET);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = stream.read(buf)) > 0)
				bytes.write(buf, 0, n);
			byte[] data = bytes.toByteArray();
			try {
				return open(Loader.loadPDF(data), null);
			} catch (InvalidPasswordException e) {
				return open(null, data);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static Document open(PDDocument pdf, byte[] lockedBytes)
	{
		PDFDocument doc = new PDFDocument();
		doc.pdf = pdf;
		doc.lockedBytes = lockedBytes;
		return doc;
	}

	public boolean needsPassword()
	{
		return pdf == null;
	}

	public boolean authenticatePassword(String password)
	{
		if (pdf != null)
			return true;
		try {
			pdf = Loader.loadPDF(lockedBytes, password);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public int countPages()
	{
		return pdf.getNumberOfPages();
	}

	public Page loadPage(int number)
	{
		return new PDFPage(this, number);
	}

	public Outline[] loadOutline()
	{
		return Outline.of(this, pdf.getDocumentCatalog().getDocumentOutline());
	}

	public void destroy()
	{
		try {
			if (pdf != null)
				pdf.close();
		} catch (IOException ignored) {
		}
		pdf = null;
	}
}
