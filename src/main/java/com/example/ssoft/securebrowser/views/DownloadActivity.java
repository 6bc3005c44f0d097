/*
 * Shows downloads in HistoryActivity's list, read from HistoryStore, and overrides the tap so that
 * it opens the file instead of returning an address.
 */
package com.example.ssoft.securebrowser.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.file.FileUtils;
import app.history.HistoryItem;
import app.history.HistoryStore;

/** Files the browser downloaded into the vault, newest first; a tap opens the file. */
public class DownloadActivity extends HistoryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Download History");
    }

    @Override
    public List<HistoryItem> loadItems() {
        HistoryStore store = new HistoryStore(this);
        store.open(false);
        List<HistoryItem> downloads = store.getDownloads();
        store.helper.close();
        return downloads;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the url field holds a file path. openFile gets a one-element list of that path,
        // index 0 and the MIME type derived from the path.
        String path = items.get(position).url;
        FileUtils.openFile(this, path, 0, new ArrayList<>(Collections.singletonList(path)), FileUtils.getMimeType(path));
    }
}
