/*
 * Stand-in for MuPDF's seekable read-write stream (see Document).
 */
package com.artifex.mupdf.fitz;

import java.io.IOException;

public interface SeekableInputOutputStream extends SeekableInputStream
{
	void write(byte[] b, int off, int len) throws IOException;
}
