/*
 * Handles WebView download requests by checking the file's extension against BrowserSettings and
 * starting allowed downloads through DownloadManager2. With an Activity context it first shows a
 * bottom-sheet confirmation, and its OK button runs the check and the download. With any other
 * context it checks and downloads immediately, because a dialog needs an Activity window to show.
 */
package app.browser;

import app.resources3.LayoutRes;
import com.ixvetra.msecure.R;
import app.resources3.ViewIds;
import app.secure.browser.core.settings.BrowserSettings;
import app.support.DownloadManager2;
import app.common.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DownloadHandler implements DownloadListener {
    public final Context context;
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DownloadHandler(final Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                final String mimeType, long contentLength) {

        try {
            // URLUtil.guessFileName supplies the name, and the extension keeps its dot, so
            // "report.pdf" gives ".pdf". A name with no dot makes lastIndexOf return -1, substring
            // throws, and the catch shows the generic toast.
            final String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
            final String extension = name.substring(name.lastIndexOf("."));
            if (context instanceof Activity) {
                // The title joins the localized download label and the guessed name with " - ",
                // for example label + " - report.pdf".
                String title = context.getString(R.string.dialog_title_download) + " - " + name;

                // The field is reassigned for each download; each prompt's buttons cancel
                // their own dialog.
                final com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
                dialog = sheet;
                if (dialog != null) {
                    final View view = View.inflate(context, LayoutRes.dialog_action, null);

                    ((TextView)view.findViewById(ViewIds.dialog_text)).setText(title);

                    Button action_ok = view.findViewById(ViewIds.action_ok);
                    action_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The rule is checked at click time, so it uses the settings in force
                            // when the user confirms, not when the prompt opened.
                            if (BrowserSettings.forContext(context).isFileAllowed(extension)) {
                                // Only the URL, content disposition and MIME type are passed on;
                                // the user agent and content length are not.
                                DownloadManager2.startDownload(context, url, contentDisposition, mimeType);
                            } else {
                                Toast.makeText(context, "You are not allowed to download this file", Toast.LENGTH_SHORT).show();
                            }
                            sheet.cancel();
                        }
                    });

                    Button action_cancel = view.findViewById(ViewIds.action_cancel);
                    action_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sheet.cancel();
                        }
                    });

                    dialog.setContentView(view);
                    dialog.show();
                    AppUtils.setupBottomSheet(dialog, view, BottomSheetBehavior.STATE_EXPANDED);
                }
            } else {
                // Without an Activity no confirmation is shown, and the same extension rule
                // decides directly.
                if (BrowserSettings.forContext(this.context).isFileAllowed(extension)) {
                    DownloadManager2.startDownload(this.context, url, contentDisposition, mimeType);
                } else {
                    Toast.makeText(this.context, "You are not allowed to download this file", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure shows this one generic toast.
            Toast.makeText(context, "Unable to start the download", Toast.LENGTH_SHORT).show();
        }
    }
}
