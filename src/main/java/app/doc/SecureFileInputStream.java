/*
 * Adapts an SOSecureFS file handle to MuPDF's read-only seekable stream, using the same seek
 * arithmetic as SecureFileInputOutputStream.
 */
package app.doc;

import com.artifex.mupdf.fitz.SeekableInputStream;
import com.artifex.solib.SOSecureFS;

import java.io.IOException;

public final class SecureFileInputStream implements SeekableInputStream
{
	public final SOSecureFS secureFS;
	public final Object fileHandle;

	public SecureFileInputStream(SOSecureFS secureFS, Object fileHandle)
	{
		this.secureFS = secureFS;
		this.fileHandle = fileHandle;
	}

	@Override
	public long position() throws IOException
	{
		return secureFS.getFileOffset(fileHandle);
	}

	@Override
	public int read(byte[] b) throws IOException
	{
		return secureFS.readFromFile(fileHandle, b);
	}

	@Override
	public long seek(long offset, int whence) throws IOException
	{
		long filePos = secureFS.getFileOffset(fileHandle);
		long fileLen = secureFS.getFileLength(fileHandle);

		// A SEEK_CUR offset of 10 from position 50 becomes 60, and a SEEK_END offset is added to
		// the file length. Any other whence resets the offset to 0.
		switch (whence)
		{
		case SEEK_SET:
			break;
		case SEEK_CUR:
			offset += filePos;
			break;
		case SEEK_END:
			offset += fileLen;
			break;
		default:
			offset = 0;
			break;
		}

		secureFS.seekToFileOffset(fileHandle, offset);

		// The absolute offset is returned without checking it against the file length.
		return offset;
	}
}
