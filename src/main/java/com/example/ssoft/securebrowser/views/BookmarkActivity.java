/*
 * Reuses HistoryActivity's list and tap handling, changing only the title and the data source:
 * loadItems reads the bookmarks from BookmarkStore.
 */
package com.example.ssoft.securebrowser.views;

import android.os.Bundle;

import java.util.List;

import app.history.HistoryItem;
import app.secure.browser.core.database.BookmarkStore;

/** The bookmarks, newest first; a tap hands the address back to the browser. */
public class BookmarkActivity extends HistoryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Bookmarks");
    }

    @Override
    public List<HistoryItem> loadItems() {
        // The store is opened for the read, and its helper is closed before the list is returned.
        BookmarkStore store = new BookmarkStore(this);
        store.open();
        List<HistoryItem> bookmarks = store.getBookmarks();
        store.helper.close();
        return bookmarks;
    }
}
