/*
 * Lists the settings entries (about, profile, security, feedback, help) in a vertical
 * RecyclerView. Two parallel arrays of drawable and string resource ids are handed to
 * SettingsAdapter to build the rows. The action bar's up arrow leaves through onBackPressed.
 */
package com.ixvetra.msecure.Settings;

import app.settings.SettingsAdapter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.msecure.R;

public class SettingActivity extends AppCompatActivity
{
    public RecyclerView recyclerView;

    /**
     * Paired by index with titleIds, so both arrays must keep the same length and order; for
     * example, entry 0 pairs ic_info with the about title.
     */
    public int[] iconIds =
            { R.drawable.ic_info,
                    R.drawable.ic_profile,
                    R.drawable.ic_security,
                    R.drawable.ic_feedback,
                    R.drawable.ic_help};


    public int[] titleIds =
            { R.string.about,
                    R.string.profile,
                    R.string.security,
                    R.string.feedback,
                    R.string.help};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter is attached only after the LinearLayoutManager, which lays the rows out as a
        // vertical list.
        SettingsAdapter listAdapter = new SettingsAdapter(this, iconIds, titleIds);
        recyclerView = (RecyclerView) findViewById(R.id.item_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
