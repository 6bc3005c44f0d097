/*
 * Handles the platform's download-complete broadcast. It looks up the finished download, copies
 * the file into the app-private mVault directory under a name based on LocalStore's pivotItem, and
 * records the copy in the DOWNLOAD table of the database opened by BrowserDbHelper. It then
 * removes the download entry and the original file. The fields carry the parsed local URI, the
 * chosen vault file and a rename counter between the steps of onReceive. A failed download only
 * shows a toast; a failure after the copy starts deletes the vault copy.
 */
package com.example.ssoft.securebrowser;

import com.ixvetra.msecure.R;
import app.history.BrowserDbHelper;
import app.support.LocalStore;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import app.common.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class DownloadReciever extends BroadcastReceiver {
    /**
     * Suffix for taken vault names. It grows by one on each attempt and is not reset inside
     * onReceive.
     */
    public int renameCounter = 1;
    public File destFile;
    public URI downloadUri;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            DownloadManager mgr = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
            DownloadManager.Query query = new DownloadManager.Query();
            // Falls back to the id already read from the extras bundle when the intent lacks the
            // extra; both read the same key.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
            Cursor c = mgr.query(query);
            // Only the first row is used. The cursor is closed further down whether or not a row
            // was found.
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                int rowId = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
                c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Stored later as FILESIZE.
                long downloadedBytes = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                try {
                    // If parsing fails, the exception is only printed and downloadUri keeps
                    // whatever value it already held.
                    downloadUri = new URI(localUri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    File downloadedFilePtr = new File(downloadUri.getPath());
                    File vaultCopy = null;
                    try {
                        // Starts with the exact pivotItem name inside mVault; getDir creates the
                        // directory when it does not exist.
                        destFile = new File(context.getDir("mVault", Context.MODE_PRIVATE) + File.separator + LocalStore.getInstance().pivotItem);
                        // pick a free name in the vault by appending a counter
                        while(destFile.exists()) {
                            try {
                                // With a dot, e.g. report.pdf, the loop tries report_1.pdf, then
                                // report_2.pdf. Without a dot, e.g. notes, the current name grows:
                                // notes_1, then notes_1_2.
                                if (!AppUtils.isNullOrEmpty(LocalStore.getInstance().pivotItem) && LocalStore.getInstance().pivotItem.contains(".")) {

                                    String[] splited = LocalStore.getInstance().pivotItem.split("\\.", -1);

                                    destFile = new File(context.getDir("mVault", Context.MODE_PRIVATE), splited[0] + "_" + renameCounter++ + "." + splited[1]);
                                }
                                else {
                                    destFile = new File(context.getDir("mVault", Context.MODE_PRIVATE), destFile.getName() + "_" + renameCounter++);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Compares canonical paths, so .. segments or links in pivotItem that
                        // resolve outside mVault raise SecurityException. vaultCopy is still null
                        // at that point, so the catch deletes nothing and shows no toast.
                        String vaultPath = context.getDir("mVault", Context.MODE_PRIVATE).getCanonicalPath() + File.separator;
                        if (!destFile.getCanonicalPath().startsWith(vaultPath)) {
                            throw new SecurityException("Download name resolves outside the vault: " + destFile.getName());
                        }
                        try (InputStream in = new FileInputStream(downloadedFilePtr);
                             OutputStream out = new FileOutputStream(destFile)) {
                            // Set as soon as both streams are open, so any later failure makes the
                            // catch delete the partial copy.
                            vaultCopy = destFile;
                            byte[] buffer = new byte[1024];
                            int length;
                            // Copies in 1024-byte chunks until read returns -1 at end of file.
                            while ((length = in.read(buffer)) > 0) {
                                out.write(buffer, 0, length);
                            }
                        }

                        if (destFile.getPath() != null){
                            BrowserDbHelper browserDbhelper = new BrowserDbHelper(context);
                            SQLiteDatabase browserDb = browserDbhelper.getWritableDatabase();

                            String title = LocalStore.getInstance().pivotItem;
                            String url = destFile.getPath();
                            long time = System.currentTimeMillis();

                            // A row is written only when the title and path are non-blank, and
                            // both are stored trimmed. The helper is closed either way.
                            if (title != null && !title.trim().isEmpty() && url != null && !url.trim().isEmpty() && time >= 0) {
                                ContentValues values = new ContentValues();
                                values.put("TITLE", title.trim());
                                values.put("URL", url.trim());
                                values.put("TIME", time);
                                // The size is COLUMN_BYTES_DOWNLOADED_SO_FAR as read through
                                // getLong.
                                values.put("FILESIZE", downloadedBytes);
                                browserDb.insert("DOWNLOAD", null, values);
                            }
                            browserDbhelper.close();
                        }

                        // Cleared once the copy is recorded, so a failure in the toast, remove or
                        // delete steps leaves the vault file in place.
                        vaultCopy = null;
                        Toast.makeText(context,context.getString(R.string.download_completed),Toast.LENGTH_SHORT).show();
                        // Drops the finished entry from DownloadManager. The original file is then
                        // deleted separately.
                        mgr.remove(rowId);

                        downloadedFilePtr.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (vaultCopy != null) {
                            vaultCopy.delete();
                            Toast.makeText(context, context.getString(R.string.downloading_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else if (status == DownloadManager.STATUS_FAILED) {
                    // A failed download only shows this toast; its entry stays in DownloadManager.
                    Toast.makeText(context, context.getString(R.string.downloading_failed), Toast.LENGTH_SHORT).show();
                }

                c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
            if (c != null) {
                c.close();
            }

        }
    }

}
