/*
 * Displays the bundled help pages from the assets folder in a full-screen WebView, reusing the
 * licence agreement layout. File access and a UTF-8 default text encoding are set before the local
 * index page is loaded. On Android N and above, the text selection menu is trimmed through a
 * reflective call. The WebViewClient is attached after loadUrl and passes every callback to the
 * default behaviour, so links open inside the same view.
 */
package com.ixvetra.msecure.Settings;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.msecure.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HelpActivity extends AppCompatActivity
{
    public WebView webView;
    public WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both screens share this layout, so the WebView is found by the id wvLicenseAgreementText
        // here too.
        setContentView(R.layout.phone_frg_license_agreement);

        getSupportActionBar().hide();

        webView = (WebView) findViewById(R.id.wvLicenseAgreementText);
        webSettings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        try
        {
            webView.loadUrl("file:///android_asset/Ixvetra/phone/index.htm");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Starting from null lets a failed lookup be caught by the check below instead of
            // returning from onCreate. That way the client set further down is still installed.
            Method method = null;
            try {
                method = webSettings.getClass().getMethod("setDisabledActionModeMenuItems", int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (null != method)
            {
                // Disable the share, web search and process-text items of the text selection menu
                try {
                    method.invoke(webSettings, WebSettings.MENU_ITEM_SHARE | WebSettings.MENU_ITEM_WEB_SEARCH
                            | WebSettings.MENU_ITEM_PROCESS_TEXT);
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                } catch (InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // This client is installed only after loadUrl has been called; until then, the WebView
        // uses its own default handling.
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegating to super returns false, so the WebView loads the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


    }
}
