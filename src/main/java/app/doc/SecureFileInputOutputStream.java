/*
 * Adapts an SOSecureFS file handle to MuPDF's seekable read-write stream. It forwards position,
 * read, seek and write to the secure file system for that one handle.
 */
package app.doc;

import com.artifex.mupdf.fitz.SeekableInputOutputStream;
import com.artifex.solib.SOSecureFS;

import java.io.IOException;
import java.util.Arrays;

public final class SecureFileInputOutputStream implements SeekableInputOutputStream
{
	public final SOSecureFS secureFS;
	public final Object fileHandle;

	public SecureFileInputOutputStream(SOSecureFS secureFS, Object fileHandle)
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

		// Makes the offset absolute: SEEK_CUR adds the current position and SEEK_END adds the
		// length. For example, -4 with SEEK_END on a 100-byte file gives 96. An unknown whence
		// seeks to 0.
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

		// Returns the computed offset, not one read back from the file system.
		return offset;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		// writeToFile takes only a whole array, so a slice is copied first. For example, off 2 and
		// len 3 copies b[2] to b[4].
		if (off == 0 && len == b.length)
			secureFS.writeToFile(fileHandle, b);
		else
			secureFS.writeToFile(fileHandle, Arrays.copyOfRange(b, off, off + len));

	}
}
