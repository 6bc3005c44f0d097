/*
 * Hosts the start control screen. It applies the same FLAG_SECURE rule as the other settings
 * screens, turns on AppCompat's loading of vector drawables from resources, titles the action bar
 * with an up arrow and shows a StartControlFragment in the content frame. The up arrow finishes
 * the activity.
 */
package com.example.ssoft.securebrowser.views;

import app.browser.core.main.settings.StartControlFragment;
import app.secure.browser.core.settings.BrowserSettings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Objects;

public class Settings_StartActivity extends PhoneActivity {

    // screenshot protection
    public void updateSecureFlag() {
        // screenshot protection
        BrowserSettings settings = BrowserSettings.forContext(this);
        // Feature flag 21 present clears FLAG_SECURE; in any other case the flag is set.
        if(!settings.getFeatureFlags().contains(21))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screenshot protection
        updateSecureFlag();

        // This AppCompatDelegate switch is static and process-wide, and it is set before
        // setContentView so the layout inflated next can use it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(LayoutRes.activity_settings);
        getSupportActionBar().setTitle("Start Control");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Add Fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        StartControlFragment fragment = new StartControlFragment();
        ft.replace(ViewIds.content_frame, fragment);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // True is returned even for items not handled above, so no menu event falls through to the
        // superclass.
        return true;
    }

}
