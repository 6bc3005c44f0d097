/*
 * Routes a file path to the screen that handles its type, and provides helpers for extensions,
 * sizes, dates, private directories and deleting vault items. openFile calls getMimeType, which
 * writes the extension into the static field extension. openFile then reads that field to turn
 * away flv video, to pick the text editor for txt, and to match the unsupported list, so those
 * checks depend on getMimeType having just run for the same path. getFileExtension writes the same
 * field, and deleteFiles keeps its result in the static mimeType flag, so these methods share
 * state through static fields as well as through their return values.
 */
package app.core.file;

import app.core.StringResources;
import app.vault.policy.VaultItem;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.android.texteditorapplication.TextFileEditorActivity;
import com.ixvetra.msecure.mediaplayer.MediaPlayerActivity;
import com.ixvetra.msecure.mvault.ui.main.ImageFullScreenActivity;
import com.ixvetra.msecure.mvault.ui.main.VideoPlayerActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class for File operations
 */
public class FileUtils {
    /**
     * Upper bound in bytes, compared with File.length(), for opening a .txt file in the text
     * editor. 400000 bytes is about 390 KB, and a file of exactly that length still opens.
     */
    public static long maxTextFileSize = 400000L;
    /**
     * Set as a side effect by getMimeType and getFileExtension to the text after the last dot.
     * openFile reads it right after its own getMimeType call.
     */
    public static String extension;
    /**
     * Holds the MIME type that openFile looked up most recently.
     */
    public static String mimeTypeName;
    /**
     * Holds the result of the last File.delete() run by deleteFiles; no MIME lookup writes it.
     */
    public static boolean mimeType;
    //List of extensions which the app cannot open.
    public static String unsupportedExtensions[] = {
            "php", "bin", "odp", "odt", "ods", "zip","7z"

    };
    //List of document extensions.
    public static String documentExtensions[] = {
            "doc", "dot", "docx", "dotx", "docm", "dotm",
            "xls", "xlt", "xla", "xlsx", "xltx", "xlsm",
            "xltm", "xlam", "xlsb",
            "ppt", "pot", "pps", "rtf", "ppa", "pptx", "potx",
            "ppsx", "ppam", "pptm", "potm", "ppsm",
            "pdf", "html", "css", "txt", "htm", "csv",
            "c"
    };
    static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Get Directory file path from context
     *
     * @param context
     * @param dirName directory name
     * @return absolute path of the directory
     */
    public static String getDirPath(Context context, String dirName) {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir returns the app-private directory for dirName and creates it first if it does not
        // exist, so the returned path can be used at once.
        File directory = cw.getDir(dirName, context.MODE_PRIVATE);
        return directory.getAbsolutePath();
    }

    /**
     * Method to get MimeType
     *
     * @param url
     * @return
     */
    public static String getMimeType(String url) {
        String type = null;
        try {
            // lastIndexOf gives -1 when there is no dot, and substring(-1) then throws. The empty
            // catch turns that case, and a null url, into a null result, while extension keeps
            // whatever value it held before.
            extension = url.substring(url.lastIndexOf("."));
            // Drops the leading dot, so "clip.MP4" yields "MP4". After lastIndexOf, only that one
            // dot can remain.
            extension = extension.replace(".", "");
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // Gives null for extensions MimeTypeMap does not know, and openFile treats null as
                // a file it cannot open.
                type = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Method to get document extension list
     *
     * @return
     */
    public static ArrayList<String> getDocumentExtensions() {
        // Builds a new list on each call, so callers may change it without affecting
        // documentExtensions.
        ArrayList<String> extensionList = new ArrayList<String>();
        for (int i = 0; i < documentExtensions.length; i++) {
            extensionList.add(documentExtensions[i]);
        }
        return extensionList;
    }

    /**
     * Method to open file
     *
     * @param context      Application Context
     * @param file         String file path
     * @param pos          Integer position
     * @param imgPathArray image path list
     * @param from         caller passed on to the image viewer
     */
    public static void openFile(final Context context, String file, int pos, final ArrayList<String> imgPathArray, final String from) {
        try {
            File fiel = null;
            fiel = new File(file);
            // Must run before any use of extension below, because getMimeType is what sets that
            // field for this path.
            mimeTypeName = getMimeType(file);
             /*if mime type is known*/
            if (mimeTypeName != null) {
                // contains matches on the top-level type, so "image/png" and "image/jpeg" both
                // land here. The whole path list and pos are passed along so the viewer can start
                // at this image and page through the others.
                if (mimeTypeName.contains("image")) {
                    Intent mediaIntent = new Intent(context, ImageFullScreenActivity.class);
                    mediaIntent.putExtra("imgPath", imgPathArray);
                    mediaIntent.putExtra("imgFile", fiel.getAbsolutePath());
                    mediaIntent.putExtra("imageName", fiel.getName());
                    mediaIntent.putExtra("position", pos);
                    mediaIntent.putExtra("isFrom", from);
                    // NEW_TASK is needed because context may be an application context rather than
                    // an Activity, and starting an activity from such a context requires this
                    // flag.
                    mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mediaIntent);
                } else if (mimeTypeName.contains("video")) {
                    // An flv file whose MIME type is a video type gets a message here instead of
                    // the player.
                    if (!extension.equalsIgnoreCase("flv")) {
                        Intent mediaIntent = new Intent(context, VideoPlayerActivity.class);
                        mediaIntent.putExtra("path", fiel.getAbsolutePath());
                        mediaIntent.putExtra("title", fiel.getName());
                        mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mediaIntent);
                    }else {
                        Toast.makeText(context, "Unable to load flv file", Toast.LENGTH_SHORT).show();
                    }
                } else if (mimeTypeName.contains("audio")) {
                    Intent mediaIntent = new Intent(context, MediaPlayerActivity.class);
                    mediaIntent.putExtra("music_file", fiel.getAbsolutePath());
                    mediaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mediaIntent);
                } else {
                    // Plain text has a text/ MIME type and so reaches this branch; the extension,
                    // not the type, decides whether the built-in editor is used.
                    if (extension.equalsIgnoreCase("txt")) {
                        // Example: a .txt file of 500000 bytes fails this test. It shows
                        // large_file_error and is sent to the broadcast receiver below instead of
                        // the editor.
                        if (fiel.length() <= maxTextFileSize) {
                            Intent intent = new Intent(context, TextFileEditorActivity.class);
                            intent.putExtra("TXT_FILE_PATH", fiel.getAbsolutePath());
                            intent.putExtra("title", fiel.getName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, context.getResources().getString(StringResources.large_file_error), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction("com.ixvetra.smartoffice.fileevent");
                            // Naming the component explicitly delivers the broadcast to that
                            // FileReceiver, with the path under the extra key FilePath.
                            ComponentName cn = new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.FileReceiver");
                            intent.setComponent(cn);
                            intent.putExtra("FilePath", file);
                            context.getApplicationContext().sendBroadcast(intent);
                        }
                    } else {
                        // The list is rebuilt from unsupportedExtensions on each call. The
                        // extension is lower-cased before the lookup, so "ZIP" matches "zip".
                        ArrayList<String> unSupportedFileExtension = new ArrayList<>();
                        for (int i = 0; i < unsupportedExtensions.length; i++) {
                            unSupportedFileExtension.add(unsupportedExtensions[i]);
                        }
                        if (unSupportedFileExtension.contains(extension.toLowerCase())) {
                            Toast.makeText(context, "No Application found to open this file", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other known type, such as a document, goes to the same
                            // FileReceiver broadcast used for an oversized text file.
                            Intent intent = new Intent();
                            intent.setAction("com.ixvetra.smartoffice.fileevent");
                            ComponentName cn = new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.FileReceiver");
                            intent.setComponent(cn);
                            intent.putExtra("FilePath", file);
                            context.getApplicationContext().sendBroadcast(intent);
                        }
                    }
                }
            } else {
                // Reached when the path has no dot or when MimeTypeMap does not know its
                // extension.
                Toast.makeText(context, "No Application found to open this file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, for example ActivityNotFoundException from startActivity, ends here
            // and shows the same message as an unknown type.
            Log.e("Download Activity", e.getMessage());
            Toast.makeText(context, "No Application found to open this file", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Method to format the decimal value
     *
     * @param filesize double double value
     * @return String
     */
    public static String formatDecimal(double filesize) {
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 1.456 prints as
        // "1.46" and 1.0 prints as "1".
        DecimalFormat df = new DecimalFormat("#.##");
        if (filesize < 1024) {
            return (df.format(filesize) + "");
        } else {
            return df.format(filesize);
        }

    }

    /**
     * Method to get formatted file size
     *
     * @param size long value
     * @return String
     */
    public static String formatFileSize(long size) {
        // Each range divides by the power of 1024 for its unit. Example: 1536 bytes gives 1536 /
        // 1024 = 1.5, so the result is "1.5 KB". Negative sizes pass this first test and print as
        // bytes.
        if (size < 1024) {
            return formatDecimal(size) + " byte";
        }
        if (size >= 1024 && size < (1024 * 1024)) {
            return (formatDecimal(((double) size / (1024)))) + " KB";
        }
        if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            return (formatDecimal(((double) size / (1024 * 1024)))) + " MB";
        }
        // 1024 * 1024 * 1024 still fits in an int, but the next unit up needs the long literal
        // 1024L to avoid int overflow.
        if (size >= (1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024)) {
            return formatDecimal(((double) size / (1024 * 1024 * 1024))) + " GB";
        }
        if (size >= (1024L * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024)) {
            return formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024))) + " TB";
        }
        if (size >= (1024L * 1024 * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            return formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024 * 1024))) + " PB";
        }
        // A long tops out just under 8 EB, so no larger unit is needed.
        if (size >= (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            return formatDecimal(((double) size / (1024L * 1024 * 1024 * 1024 * 1024 * 1024))) + " EB";
        }
        return "???";
    }

    /**
     * Method to delete files
     *
     * @param items VaultItem list
     * @return result of the last delete
     */
    public static boolean deleteFiles(ArrayList<VaultItem> items) {
        // Deletes each item's path in list order, and a failed delete does not stop the loop. The
        // return value reflects only the last item; for an empty list nothing is deleted and the
        // flag's earlier value is returned.
        for (VaultItem item : items) {
            File file = new File(item.path);
            mimeType = file.delete();
        }
        return mimeType;
    }

    /**
     * Method to format date
     *
     * @param date Date value
     * @return String
     */
    public static String formatDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // hh and aaa give a 12-hour clock with an AM/PM marker. toUpperCase also capitalizes the
        // month abbreviation, whose language comes from the default locale.
        DateFormat formatter = new SimpleDateFormat("MMM dd hh:mm aaa");
        return formatter.format(date).toUpperCase();
    }

    /**
     * Method to get file extension
     *
     * @param url String
     * @return String
     */
    public static String getFileExtension(String url) {
        try {
            // Uses the same dot split as getMimeType, but here a missing dot or a null url sets
            // extension to null, which is then returned. For example, "a.tar.gz" gives "gz".
            extension = url.substring(url.lastIndexOf("."));
            extension = extension.replace(".", "");
        } catch (Exception e) {
            extension = null;
        }
        return extension;
    }
}
