/*
 * Stand-in for MuPDF's seekable stream (see Document).
 */
package com.artifex.mupdf.fitz;

import java.io.IOException;

public interface SeekableInputStream
{
	int SEEK_SET = 0;
	int SEEK_CUR = 1;
	int SEEK_END = 2;

	long position() throws IOException;

	int read(byte[] b) throws IOException;

	long seek(long offset, int whence) throws IOException;
}
