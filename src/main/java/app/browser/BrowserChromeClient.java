/*
 * Passes WebView chrome events on to the BrowserView given to this client and to its browser
 * controller. Title and progress updates go to the view, and full-screen custom views and file
 * choosing go to the controller. Geolocation requests are answered through bottom-sheet dialogs.
 * If the app itself lacks fine-location permission, the page is refused at once and the user is
 * offered a way to grant it; otherwise the user decides for each origin. File uploads depend on a
 * feature flag that BrowserSettings reads for the view's context.
 */
package app.browser;

import app.resources3.BrowserView;
import app.resources3.LayoutRes;
import com.ixvetra.msecure.R;
import app.resources3.ViewIds;
import app.secure.browser.core.settings.BrowserSettings;
import app.support.LocationPermissionListener;
import app.support.SettingsButtonListener;
import app.common.util.AppUtils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class BrowserChromeClient extends WebChromeClient {
    public final BrowserView browser;

    public BrowserChromeClient(BrowserView browserView) {
        browser = browserView;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        webView.getUrl();
        browser.updateTitle(title);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        browser.updateProgress(progress);
    }

    @Override
    public void onHideCustomView() {
        browser.getBrowserController().hideCustomView();
        super.onHideCustomView();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The BrowserView must have been created with an Activity context; any other context
        // throws ClassCastException here.
        final Activity activity = (Activity) browser.getContext();
        // Runtime permissions exist only from API 23, and 0 is PackageManager.PERMISSION_GRANTED,
        // so this branch runs when fine location has not been granted to the app.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {

            com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
            View view = View.inflate(activity, LayoutRes.dialog_action, null);

            ((TextView)view.findViewById(ViewIds.dialog_text)).setText(R.string.toast_permission_loc);

            ((Button)view.findViewById(ViewIds.action_ok)).setOnClickListener(new LocationPermissionListener(activity, dialog));
            Button button = (Button)view.findViewById(ViewIds.action_cancel);
            button.setText(R.string.setting_label);
            // The cancel button is relabelled with the settings string and given
            // SettingsButtonListener instead of a plain dismiss.
            button.setOnClickListener(new SettingsButtonListener(activity, dialog));
            dialog.setContentView(view);
            dialog.show();
            AppUtils.setupBottomSheet(dialog, view, 3);
            // The page is refused right away without keeping the decision (third argument false),
            // so it can ask again after permission is granted.
            callback.invoke(origin, false, false);
        } else {
            showLocationPrompt(activity, origin, callback);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);

    }

    /**
     * Asks the user whether the origin may use location. OK grants and Cancel denies, neither
     * decision is kept, and each button closes the sheet.
     */
    private void showLocationPrompt(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        View view = View.inflate(activity, LayoutRes.dialog_action, null);

        ((TextView)view.findViewById(ViewIds.dialog_text)).setText(origin + " wants to use your location");

        ((Button)view.findViewById(ViewIds.action_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.invoke(origin, true, false);
                dialog.cancel();
            }
        });
        ((Button)view.findViewById(ViewIds.action_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.invoke(origin, false, false);
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        AppUtils.setupBottomSheet(dialog, view, 3);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // The controller receives the view with its callback, and onHideCustomView later asks the
        // same controller to hide it.
        browser.getBrowserController().showCustomView(view, customViewCallback);
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Activity activity = (Activity)browser.getContext();
        // Feature flag 17 gates uploads. Returning true tells WebView the callback will be invoked
        // through the controller's file chooser; returning false leaves the callback unused and
        // cancels the request.
        if (BrowserSettings.forContext(activity).getFeatureFlags().contains(17)) {
            browser.getBrowserController().openFileChooser(valueCallback);
            return true;
        } else {
            AppUtils.sendMessage2(activity, "File Uploading is not allowed", 2000);
            return false;
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult jsresult) {
        return super.onJsAlert(view, url, message, jsresult);
    }
}
