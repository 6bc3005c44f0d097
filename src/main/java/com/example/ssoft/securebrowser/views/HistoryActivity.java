/*
 * Lists HistoryItem rows in a ListView built in code and returns the tapped item's url as the
 * activity result. onCreate calls loadItems before building the adapter, so a subclass changes the
 * source by overriding it. onItemClick indexes the same items list.
 */
package com.example.ssoft.securebrowser.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import app.history.HistoryItem;
import app.history.HistoryStore;
import app.resources3.LayoutRes;
import app.secure.browser.core.listeners.CompleteAdapter;

/** Visited pages, newest first; a tap hands the address back to the browser. */
public class HistoryActivity extends PhoneActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate; list positions index straight into it.
     */
    public List<HistoryItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("History");
        items = loadItems();
        ListView list = new ListView(this);
        list.setAdapter(new CompleteAdapter(this, LayoutRes.complete_item, items));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    public List<HistoryItem> loadItems() {
        HistoryStore store = new HistoryStore(this);
        store.open(false);
        List<HistoryItem> history = store.getHistory();
        // The helper is closed right after the read, so the list holds plain data and no open
        // store.
        store.helper.close();
        return history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller reads the address from the "url" extra after finish() returns it.
        setResult(RESULT_OK, new Intent().putExtra("url", items.get(position).url));
        finish();
    }
}
