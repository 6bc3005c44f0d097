/*
 * Shows the bundled licence agreement page from the app assets in a full-screen WebView with
 * JavaScript on. Any valid link the page tries to open is handed to another activity through a
 * custom intent action instead of loading inside the view. On Android N and above, onCreate then
 * looks up setDisabledActionModeMenuItems by reflection to trim the text selection menu, and
 * returns early if that lookup fails.
 */
package com.ixvetra.msecure.Settings;

import app.common.util.UiHelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.msecure.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EulaActivity extends AppCompatActivity
{
    public WebView webView;
    public WebSettings webSettings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.phone_frg_license_agreement);

        getSupportActionBar().hide();

        webView = (WebView) findViewById(R.id.wvLicenseAgreementText);
        webSettings = webView.getSettings();

        webView.setHorizontalScrollBarEnabled(false);             //象ScrollBar に対するセットアップです
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so link handling already applies to the first page
        // load.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (URLUtil.isValidUrl(url))
                {
                    Intent browserIntent = new Intent();
                    // The intent carries only this action and the link under the extra key
                    // urlLink, so it resolves to whichever activity declares the action; if none
                    // does, startActivity throws ActivityNotFoundException.
                    browserIntent.setAction("com.ixvetra.custombrowser.sharelink");
                    browserIntent.putExtra("urlLink", url);
                    startActivity(browserIntent);
                    return true;
                }

                UiHelper.postToast("Unable to load this URL", 1000);
                // Returning true keeps the WebView from loading the URL after the message.
                return true;
            }
        });

        try
        {
            // Anything thrown here is only logged, and onCreate goes on to the menu setup.
            webView.loadUrl("file:///android_asset/LicenceAgreement.html");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // setDisabledActionModeMenuItems exists from API 24 (N), so older devices skip the menu
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Method method;
            try {
                method = webSettings.getClass().getMethod("setDisabledActionModeMenuItems", int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Returning here skips only the menu change; the page load has already been
                // started above.
                return;
            }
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
}
