package com.example.ssoft.securebrowser.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The browser's settings: general, start control and clearing data, each on its own screen. */
public class SettingsActivity extends PhoneActivity implements AdapterView.OnItemClickListener {
    public static final String[] PAGES = {"General Settings", "Start Control", "Data Control"};
    public static final Class<?>[] SCREENS = {Setting_GeneralActivity.class, Settings_StartActivity.class, Settings_ClearActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Settings");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, PAGES));
        list.setOnItemClickListener(this);
        setContentView(list);
        // the browser applies changed settings to its tabs when this screen returns
        setResult(RESULT_OK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, SCREENS[position]));
    }
}
