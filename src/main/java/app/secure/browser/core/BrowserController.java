/*
 * Implemented by the screen that hosts the tabs. BrowserView calls it for card taps, for progress
 * of the shown tab and for page start and finish, and calls setupSuggestions after each finished
 * page.
 */
package app.secure.browser.core;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.resources3.AlbumController;

/** What a browser tab asks of the screen that shows it. */
public interface BrowserController {
    void removeAlbum(AlbumController ac);

    void switchAlbum(AlbumController ac);

    void setupSuggestions();

    void onProgressChanged(int progress);

    boolean hideCustomView();

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onLinkLongPress(String url);

    void openFileChooser(ValueCallback<Uri[]> uploadMsg);

    void onPageStarted();

    void onPageFinished();
}
