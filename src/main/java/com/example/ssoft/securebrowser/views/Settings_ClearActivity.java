/*
 * Hosts the data control screen and clears browsing data on request. onCreate applies the
 * screenshot flag and shows a DataControlFragment. Choosing the done-all menu item reads three
 * boolean preferences into fields. If none is set, a toast is shown; otherwise a confirmation
 * dialog runs clearSelectedData. That method clears the cache directory, cookies and history for
 * whichever fields are true, then shows a success toast and finishes the activity.
 */
package com.example.ssoft.securebrowser.views;

import app.browser.core.main.settings.DataControlFragment;
import app.secure.browser.core.settings.BrowserSettings;
import app.history.BrowserDbHelper;
import app.vendor.platform.widget.dialog.ActionDialog;
import app.resources3.LayoutRes;
import app.resources3.MenuIds;
import com.ixvetra.msecure.R;
import app.resources3.ViewIds;
import app.support.BooleanCallback;
import app.support.DownloadManager2;
import app.common.util.AppUtils;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class Settings_ClearActivity extends PhoneActivity {
    /**
     * These flags are filled from preferences each time the done-all item is chosen, and they are
     * read later by clearSelectedData, so the confirmed choice uses the values read just before
     * the dialog was shown.
     */
    public boolean clearCache, clearCookies, clearHistory;
    public SharedPreferences preferences;

    /**
     * The steps run in order in the calling thread. Each of the three parts is skipped when its
     * flag is false, and the toast and finish run in every case.
     */
    public void clearSelectedData() {
        // Show progress
        ActionDialog progressDialog = new ActionDialog(Settings_ClearActivity.this);
        View v = View.inflate(this, LayoutRes.dialog_progress, null);
        TextView text = v.findViewById(ViewIds.dialog_text);
        text.setText(getString(R.string.toast_wait_a_minute));
        progressDialog.setContentView(v);
        progressDialog.show();

        if (clearCache) {
            try {
                File directory = getCacheDir();
                // A null or non-directory cache location is skipped. Any exception from the
                // clearing is logged and does not stop the cookie and history steps.
                if (directory != null && directory.isDirectory())
                    DownloadManager2.clearDirectory(directory);
            } catch (Exception e) {
                Log.w("Browser", "Error clearing cache");
            }
        }

        if (clearCookies) {
            CookieManager cm = CookieManager.getInstance();
            cm.flush();
            // removeAllCookies runs asynchronously and reports its outcome to the supplied
            // callback, so this method does not wait for the result.
            cm.removeAllCookies(new BooleanCallback());
        }

        if (clearHistory) {
            SQLiteOpenHelper dbHelper = new BrowserDbHelper(Settings_ClearActivity.this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes every row of the HISTORY table; the helper is closed right after the single
            // statement.
            db.execSQL("DELETE FROM HISTORY");
            dbHelper.close();

            // ShortcutManager exists from API 25, so on older platforms only the database rows are
            // removed.
            if (Build.VERSION.SDK_INT >= 25) {
                getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
            }
        }

        progressDialog.hide();
        progressDialog.dismiss();
        AppUtils.showBottomToast(this, getString(R.string.toast_delete_successful));
        // The activity closes after clearing, so clearSelectedData runs at most once per visit.
        finish();
    }


    // screenshot protection
    public void updateSecureFlag() {
        BrowserSettings settings = BrowserSettings.forContext(this);
        // As in the other settings screens, FLAG_SECURE stays on unless the feature flags contain
        // 21.
        if(!settings.getFeatureFlags().contains(21))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenshot protection
        updateSecureFlag();

        setContentView(LayoutRes.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Data Control");

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DataControlFragment fragment = new DataControlFragment();
        ft.replace(ViewIds.content_frame, fragment);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case ViewIds.clear_menu_done_all:
                // Each key defaults to false when it is absent, so an unset preference means that
                // data is kept.
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                clearCache = preferences.getBoolean(getString(R.string.sp_clear_cache), false);
                clearCookies = preferences.getBoolean(getString(R.string.sp_clear_cookie), false);
                clearHistory = preferences.getBoolean(getString(R.string.sp_clear_history),  false);

                // With all three false, only the toast is shown and nothing is cleared.
                if(!clearCache && !clearCookies && !clearHistory) {
                    Toast.makeText(Settings_ClearActivity.this, getString(R.string.no_option_selected), Toast.LENGTH_SHORT).show();
                } else {
                    // Dialog
                    ActionDialog confirmDialog = new ActionDialog(Settings_ClearActivity.this);
                    View v = View.inflate(Settings_ClearActivity.this, LayoutRes.dialog_action, null);

                    TextView text = v.findViewById(ViewIds.dialog_text);
                    text.setText(R.string.toast_clear);

                    Button btn_ok = v.findViewById(ViewIds.action_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // clearSelectedData already calls finish, and the dialog is cancelled
                            // afterwards so it does not outlive the closing activity.
                            clearSelectedData();
                            confirmDialog.cancel();
                        }
                    });
                    Button btn_cancel = v.findViewById(ViewIds.action_cancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                        }
                    });

                    confirmDialog.setContentView(v);
                    confirmDialog.show();
                }
                break;
        }
        return true;
    }
}
