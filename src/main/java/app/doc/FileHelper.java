/*
 * Reads assets, derives file extensions and MIME types, builds paths under the app's files and
 * cache folders, and creates, copies and deletes plain files. initialize fills both secure file
 * system fields from SOLib. closeFile sends handles to secureFS whenever it is set, and only
 * otherwise closes streams itself. The path helpers build on each other: getTempDirectory uses
 * getTempRoot and createDirectory, and copyFile uses preparePath.
 */
package app.doc;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.artifex.solib.SOLib;
import com.artifex.solib.SOSecureFS;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File work for the documents, on plain files or through the secure file system that
 * initialize() takes from SOLib.
 */
public class FileHelper {

    public static SOSecureFS secureFiles;
    public static SOSecureFS secureFS;

    /**
     * Until this runs, both fields are null and closeFile only closes Closeable handles.
     */
    public static void initialize() {
        secureFiles = SOLib.b();
        secureFS = SOLib.b();
    }

    /** The asset's text, or null when it can't be read. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which also ends the loop. The bytes are
            // gathered first, so a multi-byte UTF-8 character split across two reads still
            // decodes.
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The extension of the Uri's type, else of its path; "" when neither gives one. */
    public static String getUriExtension(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        // A content Uri of type application/pdf gives "pdf" here. The path is consulted only when
        // the type is missing or unknown to MimeTypeMap.
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null && uri.getPath() != null)
            ext = getFileExtension(uri.getPath());
        return ext == null ? "" : ext;
    }

    /** "report.pdf" gives "pdf"; a name without a dot gives "". */
    public static String getFileExtension(String path) {
        // Only the last path segment is searched, so "/a.b/readme" gives "" and "archive.tar.gz"
        // gives "gz".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getMimeType(String path) {
        // Lower-casing lets "Report.PDF" match. An extension MimeTypeMap doesn't know, or no
        // extension at all, gives application/octet-stream.
        String ext = getFileExtension(path).toLowerCase();
        if (ext.equals("pdf"))
            return "application/pdf";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "application/octet-stream" : type;
    }

    public static String getSharedRoot(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getTempRoot(Context context) {
        return context.getCacheDir().getPath();
    }

    public static String getTempDirectory(Context context) {
        // The folder is created on every call, so the returned path can be written to at once.
        String dir = getTempRoot(context) + File.separator + "tmp";
        createDirectory(dir);
        return dir;
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // True when the folder already exists or was made together with its missing parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the folders the path lies in. */
    public static void preparePath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null)
            createDirectory(parent.getPath());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean copyFile(String from, String to, boolean overwrite) {
        // With overwrite false, an existing target is left untouched and false is returned. With
        // true, REPLACE_EXISTING lets the copy replace it.
        if (!overwrite && exists(to))
            return false;
        try {
            preparePath(to);
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            // A missing source or an unwritable target ends here as false.
            return false;
        }
    }

    /** Closes a handle of the secure file system, or a stream. */
    public static void closeFile(Object handle) {
        if (secureFS != null) {
            secureFS.closeFile(handle);
        } else if (handle instanceof Closeable) {
            // Close errors are ignored. A handle that is not Closeable is left as it is when no
            // secure file system is set.
            try {
                ((Closeable) handle).close();
            } catch (IOException ignored) {
            }
        }
    }
}
