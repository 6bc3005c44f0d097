/*
 * Turns a WebView into one browser tab that is also its own overview card. An AlbumView built in
 * the constructor shows the title and cover, and card taps come back here and go on to the
 * BrowserController. PageClient screens navigation twice: it hands disallowed top-level URLs to
 * the activity's checked loader, and it answers requests to hosts that HostFilter blocks with an
 * empty body. The loading flag backs isIdle, the foreground flag decides whether progress reaches
 * the controller, and each finished http or https page is written to HISTORY.
 */
package app.resources3;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

import app.browser.BrowserChromeClient;
import app.browser.DownloadHandler;
import app.browser.GestureHandler;
import app.browser.HostFilter;
import app.browser.UrlMessageHandler;
import app.common.util.AppUtils;
import app.history.BrowserDbHelper;
import app.policy4.AlbumView;
import app.secure.browser.core.BrowserController;
import com.example.ssoft.securebrowser.views.BrowserActivity;
import com.ixvetra.msecure.R;

/**
 * One browser tab: a WebView with its overview card. Pages load through the controller's checks,
 * requests to blocked hosts get an empty answer, and every finished page is kept in HISTORY.
 */
public class BrowserView extends WebView implements AlbumController, AlbumListener {
    /**
     * Loaded instead of a URL that a background tab is not allowed to open; see openInAlbum.
     */
    public static final String BLOCK_PAGE = "file:///android_asset/block_page.html";

    public final AlbumView albumView;
    public final HostFilter hostFilter;
    public final GestureDetector gestureDetector;
    public BrowserController browserController;
    public String albumTitle;
    public boolean foreground;
    public boolean loading;

    public BrowserView(Context context) {
        super(context);
        // The card gets this tab as both controller and listener, so its taps arrive at
        // onAlbumClick and onAlbumDelete below.
        albumView = new AlbumView(context, this, this);
        hostFilter = new HostFilter(context);
        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        setWebViewClient(new PageClient());
        setWebChromeClient(new BrowserChromeClient(this));
        setDownloadListener(new DownloadHandler(context));
        // Runs after the clients are attached, so a new tab starts with the settings currently
        // stored.
        refreshSettings();
    }

    /** Loads url into the tab that was just opened: the shown one through all checks, one in the background only when allowed outright. */
    public static void openInAlbum(BrowserActivity activity, String url, AlbumController current) {
        // Assumes the activity has already made the new tab its activeWebView. If that tab is
        // current, the full checked load is used. Otherwise the URL loads directly when allowed.
        // Example: a disallowed URL in a background tab loads BLOCK_PAGE instead.
        BrowserView target = activity.activeWebView;
        if (target == current) {
            activity.loadUrlChecked(url);
        } else {
            target.loadUrl(AppUtils.isAllowedUrl(activity, url) ? url : BLOCK_PAGE);
        }
    }

    public BrowserController getBrowserController() {
        return browserController;
    }

    public void setBrowserController(BrowserController controller) {
        browserController = controller;
    }

    /** Applies the start-control settings: JavaScript, images and cookies, each on unless switched off. */
    public void refreshSettings() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(sp.getBoolean(getContext().getString(R.string.sp_javascript), true));
        settings.setLoadsImagesAutomatically(sp.getBoolean(getContext().getString(R.string.sp_images), true));
        // Cookie acceptance is set on the process-wide CookieManager, so this switch affects every
        // tab, not only this one.
        CookieManager.getInstance().setAcceptCookie(sp.getBoolean(getContext().getString(R.string.sp_cookies), true));
        // DOM storage and zoom stay on whatever the preferences say. Pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    public boolean isIdle() {
        return !loading;
    }

    public void updateTitle(String title) {
        setAlbumTitle(title);
    }

    public void updateProgress(int progress) {
        // Only the shown tab reports progress, and only once a controller is set; background tabs
        // load without reporting it.
        if (foreground && browserController != null) {
            browserController.onProgressChanged(progress);
        }
    }

    /** Asks the page for the link under the finger; UrlMessageHandler hands it to the controller. */
    public void handleLongPress() {
        requestFocusNodeHref(new UrlMessageHandler(this).obtainMessage());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first and its result is ignored, so the WebView still
        // scrolls and handles taps as usual.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setAlbumTitle(String title) {
        albumTitle = title;
        albumView.title.setText(title);
    }

    @Override
    public String getAlbumTitle() {
        return albumTitle;
    }

    @Override
    public View getAlbumView() {
        return albumView.root;
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        albumView.cover.setImageBitmap(bitmap);
    }

    @Override
    public void activate() {
        foreground = true;
        requestFocus();
    }

    @Override
    public void deactivate() {
        foreground = false;
        clearFocus();
    }

    @Override
    public void onAlbumClick(AlbumController ac) {
        // Card taps need a controller set through setBrowserController before they arrive.
        browserController.switchAlbum(ac);
    }

    @Override
    public void onAlbumDelete(AlbumController ac) {
        browserController.removeAlbum(ac);
    }

    @Override
    public void onAlbumsChanged() {
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Returning false lets the WebView load the URL itself, either because the URL is
            // allowed or because the tab is not hosted in a BrowserActivity. Otherwise the
            // activity's checked loader takes over, and true cancels the WebView's own load.
            if (AppUtils.isAllowedUrl(getContext(), url) || !(getContext() instanceof BrowserActivity)) {
                return false;
            }
            ((BrowserActivity) getContext()).loadUrlChecked(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs for every resource request, not only pages, and WebView calls it off the main
            // thread. A blocked host gets an empty text/plain response instead of a network fetch.
            if (hostFilter.isBlockedHost(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = true;
            if (browserController != null) {
                browserController.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            // startsWith("http") admits both http and https and skips file pages such as
            // BLOCK_PAGE.
            if (url != null && url.startsWith("http")) {
                // A helper is opened and closed for each finished page, so no database handle
                // outlives this call. TIME is stored in milliseconds since the epoch.
                SQLiteOpenHelper helper = new BrowserDbHelper(getContext());
                ContentValues row = new ContentValues();
                row.put("TITLE", view.getTitle());
                row.put("URL", url);
                row.put("TIME", System.currentTimeMillis());
                helper.getWritableDatabase().insert("HISTORY", null, row);
                helper.close();
            }
            if (browserController != null) {
                // The controller hears of the finish only after the history row has been written.
                browserController.onPageFinished();
                browserController.setupSuggestions();
            }
        }
    }
}
