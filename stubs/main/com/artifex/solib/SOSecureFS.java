/*
 * Stand-in for the office SDK's core library (com.artifex.solib), a closed SDK that is not
 * served. Only the members the documents' code calls; the PDF engine is the app's own
 * app.doc.PdfDocument2.
 */
package com.artifex.solib;

/** Files the app keeps itself (the vault); a handle stands for an open file. */
public interface SOSecureFS
{
	boolean isSecurePath(String path);
	Object getFileHandleForReading(String path);
	Object getFileHandleForWriting(String path);
	int readFromFile(Object handle, byte[] buf);
	boolean writeToFile(Object handle, byte[] data);
	boolean closeFile(Object handle);
	long getFileOffset(Object handle);
	long getFileLength(Object handle);
	boolean seekToFileOffset(Object handle, long offset);
}
