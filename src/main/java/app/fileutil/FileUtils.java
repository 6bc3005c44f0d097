/*
 * Helpers for files the editor handles: build paths to app-private directories, open a file, read
 * its extension, format byte counts as readable sizes and delete a batch of files. getExtension
 * stores its result in the static extension field, and openFile reads that field instead of
 * parsing the path again, so getExtension must be called on a file before openFile. The list
 * adapter calls getExtension for each row it draws. Files up to maxFileSize that are txt open in
 * TextFileEditorActivity. Larger files get a toast and an explicit broadcast to an outside
 * receiver.
 */
package app.fileutil;

import app.lockout2.FileItem;
import app.ui.StringIds;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Toast;

import com.android.texteditorapplication.TextFileEditorActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileUtils {
   /**
    * Shared by every caller: it holds the result of the latest getExtension call, or null after a
    * failed parse, and openFile reads it without checking which path set it.
    */
   public static  String extension;
    private static String[] supportedFileFormats = new String[]{
            "doc", "dot", "docx", "dotx", "docm", "dotm", "xls", "xlt", "xla", "xlsx", "xltx",
            "xlsm", "xltm", "xlam", "xlsb", "ppt", "pot", "pps", "rtf", "ppa", "pptx", "potx",
            "ppsx", "ppam", "pptm", "potm", "ppsm", "pdf", "html", "css", "txt", "htm",
    };
    /**
     * Limit in bytes compared with File.length(); a file of exactly 400000 bytes still counts as
     * small enough to open.
     */
    public static long maxFileSize = 400000;

    public static String getDirPath(Context context,String dirPath)
    {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory under the app's private data if it is not already there, so
        // the returned path always names an existing directory.
        File directory = cw.getDir(dirPath, Context.MODE_PRIVATE);
        return directory.getAbsolutePath();

    }


    public static void openFile(Context context,String filePath)
    {
        File file;
        try {

            file = new File(filePath);


            // File.length() returns 0 for a missing file, so a nonexistent path passes this check
            // and goes on to the extension test.
            if (file.length()<=maxFileSize) {

        // Only txt launches the editor; small files with any other extension get no action. If
        // extension is still null, this call throws, and the catch below only prints the stack
        // trace.
        if (extension.equalsIgnoreCase("txt")) {
            Intent intent = new Intent(context, TextFileEditorActivity.class);
            intent.putExtra("TXT_FILE_PATH", file.getAbsolutePath());
            intent.putExtra("title", file.getName());
            context.startActivity(intent);
        }

            }
            else {

                Toast.makeText(context,context.getResources().getString(StringIds.large_file_error), Toast.LENGTH_SHORT).show();

                // An explicit component is set, so only that receiver class in the named package
                // gets the oversized file's path.
                Intent intent = new Intent();
                intent.setAction("com.ixvetra.smartoffice.fileevent");
                intent.setComponent(new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.FileReceiver"));
                intent.putExtra("FilePath", filePath);
                context.getApplicationContext().sendBroadcast(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public static String getExtension(String fullPath) {
        try{
            // lastIndexOf picks the final dot, so "/x/a.b.txt" gives ".txt" and then "txt". A path
            // with no dot makes substring(-1) throw, and the catch turns that into null.
            extension = fullPath.substring(fullPath.lastIndexOf(".")).replace(".","");

        }
        catch (Exception e)
        {
            extension = null;
        }

        return extension;
    }



    /**
     * Each band divides by the unit below it, so 1536 becomes 1.5 and gives "1.5 KB". Products
     * past 2^31 use long literals (1024L) so the bounds do not overflow int.
     */
    public static String formatSize(long size) {
        if (size < 1024)
            return formatNumber(size) + " byte";

        if (size >= 1024 && size < 1024 * 1024)
            return formatNumber((double) size / 1024) + " KB";

        if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            return formatNumber((double) size / (1024 * 1024)) + " MB";
        }


        if (size >= (1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024))
            return formatNumber((double) size / (1024 * 1024 * 1024)) + " GB";

        if (size >= (1024L * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024))
            return formatNumber((double) size / (1024L * 1024 * 1024 * 1024)) + " TB";

        if (size >= (1024L * 1024 * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024 * 1024))
            return formatNumber((double) size / (1024L * 1024 * 1024 * 1024 * 1024)) + " PB";

        if (size >= (1024L * 1024 * 1024 * 1024 * 1024 * 1024))
            return formatNumber((double) size / (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) + " EB";

        return "???";
    }

    public static String formatNumber(double size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 prints as "2" and
        // 1.256 prints as "1.26".
        DecimalFormat form = new DecimalFormat("#.##");
        return form.format(size);
    }

    /**
     * Static, so it keeps the result of the most recent deleteFiles call after the method returns.
     */
    public static boolean deleteResult;

    // Returns true only if every file in the list was deleted
    public static boolean deleteFiles(ArrayList<FileItem> files) {
        File file;
        deleteResult = true;
        for (FileItem fileItem : files) {
            file = new File(fileItem.path);
            // file.delete() runs before the && so every file is tried even after an earlier
            // failure; with the operands swapped, short-circuiting would skip the remaining
            // deletes.
            deleteResult = file.delete() && deleteResult;

        }
        return deleteResult;
    }



}
