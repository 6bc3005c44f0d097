/*
 * Builds the about screen in code: a padded TextView with the app name and the installed version,
 * plus an up arrow that acts as back.
 */
package com.ixvetra.msecure.Settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetra.msecure.R;

/**
 * Shows the application name and its installed version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String version;
        try {
            // If the package lookup fails, the version is left empty and only the name shows.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        TextView aboutView = new TextView(this);
        aboutView.setPadding(48, 48, 48, 48);
        aboutView.setText(getString(R.string.app_name) + " " + version);
        setContentView(aboutView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
