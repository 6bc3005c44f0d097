/*
 * Stand-in for MuPDF's PDF document (see Document): saving through PDFBox. PDFBox runs no
 * JavaScript, so the event listener is kept and never called.
 */
package com.artifex.mupdf.fitz;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PDFDocument extends Document
{
	public interface JsEventListener
	{
		void onAlert(String message);
	}

	public boolean jsEnabled;
	public JsEventListener jsEventListener;

	/** Every save here writes the whole file. */
	public boolean canBeSavedIncrementally()
	{
		return false;
	}

	public synchronized void save(String path, String options) throws IOException
	{
		pdf.save(new File(path));
	}

	public void save(SeekableInputOutputStream stream, String options) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		synchronized (this) {
			pdf.save(bytes);
		}
		byte[] data = bytes.toByteArray();
		stream.write(data, 0, data.length);
	}

	public void enableJs()
	{
		jsEnabled = true;
	}

	public void disableJs()
	{
		jsEnabled = false;
	}

	public void setJsEventListener(JsEventListener listener)
	{
		jsEventListener = listener;
	}

	public PDFObject getTrailer()
	{
		return PDFObject.of(pdf.getDocument().getTrailer());
	}
}
