package app.support;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Hands a page's download to the system download manager (into the public Downloads folder, with
 * the page's cookies); DownloadReciever then moves the file into the vault under the name kept in
 * LocalStore.
 */
public final class DownloadManager2 {
    private DownloadManager2() {
    }

    public static void startDownload(Context context, String url, String contentDisposition, String mimeType) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        request.setTitle(name);
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        LocalStore.getInstance().pivotItem = name;
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /** Deletes everything inside directory, keeping the directory itself. */
    public static void clearDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child);
            }
            child.delete();
        }
    }
}
