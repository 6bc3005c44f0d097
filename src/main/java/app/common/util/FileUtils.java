package app.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Files of the mail attachments: the private folder they live in, saving, naming and opening them. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's private "mVault" folder, where attachments are saved. */
    public static String getAttachmentDirectory(Context context) {
        return app.core.file.FileUtils.getDirPath(context, "mVault");
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Opens the file inside the workspace, with the viewer that its type calls for. */
    public static void openFile(Context context, String path) {
        app.core.file.FileUtils.openFile(context, path, 0, new ArrayList<>(Collections.singletonList(path)), "ALL");
    }

    /** Decodes the standard Base64 content of a Graph attachment. */
    public static byte[] decodeContent(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }

    /** Writes the bytes to the attachment folder under the given name; false when it fails. */
    public static boolean saveAttachmentFile(Context context, byte[] bytes, String name) {
        try (OutputStream out = new FileOutputStream(new File(getAttachmentDirectory(context), name))) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The path of a file uri; the content behind any other uri is copied into the attachment
     * folder, and the copy's path returned.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(getAttachmentDirectory(context), new File(getFileNameFromUri(uri)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /** The display name of the content behind the uri, or the uri's last segment. */
    public static String getFileNameFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // a file that the app's own picker chose: compose reads the file from this path
            return uri.getPath();
        }
        Context context = app.context.AppContext.instance.context;
        if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getMimeType(Uri uri) {
        return app.core.file.FileUtils.getMimeType(uri.toString());
    }

    public static String getFileExtension(String name) {
        return app.core.file.FileUtils.getFileExtension(name);
    }
}
