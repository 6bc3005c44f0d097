/*
 * Stand-in for MuPDF's render cookie (see Document): a render checks it before it delivers.
 */
package com.artifex.mupdf.fitz;

public class Cookie
{
	public volatile boolean aborted;

	public void abort()
	{
		aborted = true;
	}
}
