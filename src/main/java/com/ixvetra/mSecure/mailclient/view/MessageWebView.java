/*
 * Provides the web view used to show a mail message's HTML, built on a throttled web view base
 * whose three constructors are simply forwarded. configureWebView applies all display settings in
 * one call: overlay scrollbars, no long-press, no cache, zoom, JavaScript off and a fixed text
 * size. The constructors apply none of these settings, so a view that never gets that call keeps
 * the WebView defaults. setHtmlContent loads a string of HTML and restarts the WebView timers.
 */
package com.ixvetra.mSecure.mailclient.view;

import app.util.throttle.ThrottledWebView;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

public class MessageWebView extends ThrottledWebView {

    public MessageWebView(Context context) {
        super(context);
    }

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Load the given HTML string into the message web view and resume webview timers
     *
     * @param html HTML string to be loaded
     */
    private void setHtmlContent(final String html) {
        // The HTML is loaded against an about:blank base URL as text/html in utf-8. resumeTimers
        // then restarts WebView timers, which the platform pauses and resumes for every WebView in
        // the process, not just this one.
        loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
        resumeTimers();
    }

    public void configureWebView() {
        // Handle scrollbars
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Disable options
        setLongClickable(false);

        // Handle settings
        WebSettings webSettings = getSettings();
        // With LOAD_NO_CACHE, every load fetches resources fresh and ignores anything already
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);

        // Display zoom controls only if the device doesn't have multi-touch capabilities
        PackageManager pm = getContext().getPackageManager();
        // Either feature counts as multi-touch. On a device reporting
        // FEATURE_TOUCHSCREEN_MULTITOUCH, hasMultiTouch is true and the on-screen zoom buttons are
        // hidden, leaving pinch zoom. Without either feature, the buttons are shown.
        boolean hasMultiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                || pm.hasSystemFeature("android.hardware.faketouch.multitouch.distinct");
        getSettings().setDisplayZoomControls(!hasMultiTouch);

        // Scripts in the message HTML do not run.
        webSettings.setJavaScriptEnabled(false);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Text zoom is pinned at 100 percent, the unscaled size.
        webSettings.setTextZoom(100);

    }

}
