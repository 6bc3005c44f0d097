/*
 * Implements the document engine's SOSecureFS file hooks with RandomAccessFile. Opening returns
 * the file as an untyped handle that every other method casts back, and each method turns an
 * IOException into null, -1 or false instead of throwing.
 */
package app.clipboard;

import com.artifex.solib.SOSecureFS;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The documents' file access: a handle is an open RandomAccessFile. Files in the vault
 * (the app's "mVault" folder) count as secure, so the engine reads and saves them through here.
 */
public class SoLibHandlerImpl implements SOSecureFS {

    @Override
    public boolean isSecurePath(String path) {
        // The absolute path must contain an app_mVault folder segment, e.g.
        // "/data/x/app_mVault/a.pdf" is secure, while a path ending at app_mVault itself is not.
        return path != null && new File(path).getAbsolutePath().contains(File.separator + "app_mVault" + File.separator);
    }

    @Override
    public Object getFileHandleForReading(String path) {
        try {
            // Read-only; a missing file throws FileNotFoundException, an IOException, so null
            // comes back.
            return new RandomAccessFile(path, "r");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Object getFileHandleForWriting(String path) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            // Truncating first means a save writes the whole file anew and no old bytes remain
            // past the new end.
            file.setLength(0);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int readFromFile(Object handle, byte[] buf) {
        try {
            // Gives the count of bytes read, or -1 at end of file or on error.
            return ((RandomAccessFile) handle).read(buf);
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean writeToFile(Object handle, byte[] data) {
        try {
            ((RandomAccessFile) handle).write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean closeFile(Object handle) {
        try {
            ((RandomAccessFile) handle).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public long getFileOffset(Object handle) {
        try {
            return ((RandomAccessFile) handle).getFilePointer();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public long getFileLength(Object handle) {
        try {
            return ((RandomAccessFile) handle).length();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public boolean seekToFileOffset(Object handle, long offset) {
        try {
            ((RandomAccessFile) handle).seek(offset);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
