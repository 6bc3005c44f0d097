/*
 * Hosts the general settings screen. On creation it sets or clears the window's FLAG_SECURE from
 * the feature flags, then inflates the layout, titles the action bar with an up arrow and places a
 * GeneralSettingsFragment in the content frame. Pressing the up arrow finishes the activity.
 */
package com.example.ssoft.securebrowser.views;

import app.browser.core.main.settings.GeneralSettingsFragment;
import app.secure.browser.core.settings.BrowserSettings;
import app.resources3.LayoutRes;
import app.resources3.ViewIds;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

public class Setting_GeneralActivity extends PhoneActivity {

    /**
     * FLAG_SECURE is set whenever the feature flag set lacks 21, and cleared when it contains 21,
     * so the window is protected by default.
     */
    public void updateSecureFlag() {
        // screenshot protection
        if(!BrowserSettings.forContext(this).getFeatureFlags().contains(21))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screenshot protection
        updateSecureFlag();

        setContentView(LayoutRes.activity_setting__general);
        getSupportActionBar().setTitle("General Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Add Fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        // replace swaps out whatever fragment is already in content_frame rather than stacking a
        // second one on top of it.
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
        // Returns true for every item, handled or not, so the menu event is always reported as
        // consumed.
        return true;
    }

}
