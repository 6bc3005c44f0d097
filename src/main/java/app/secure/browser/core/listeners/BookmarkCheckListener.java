/*
 * Swaps the overview between its tab strip and a bookmark list by flipping the visibility of two
 * views on the activity. Checking reads the bookmarks through BookmarkStore, shows them in
 * homeList with a CompleteAdapter, and makes a tap load that address. Unchecking only swaps the
 * views back.
 */
package app.secure.browser.core.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import app.history.HistoryItem;
import app.resources3.LayoutRes;
import app.secure.browser.core.database.BookmarkStore;
import com.example.ssoft.securebrowser.views.BrowserActivity;

/** The overview's bookmark box: checked, the bookmarks replace the tab strip and a tap opens one. */
public class BookmarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BrowserActivity activity;
    public final CheckBox checkBox;

    public BookmarkCheckListener(BrowserActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking touches only visibility. The adapter and item listener from the last check
        // stay on homeList.
        if (!isChecked) {
            activity.homeList.setVisibility(View.GONE);
            activity.tabScrollView.setVisibility(View.VISIBLE);
            return;
        }
        // The store is opened, read once and its helper closed before the list is shown. The
        // adapter therefore holds a snapshot, and a bookmark added later appears only after the
        // next check.
        BookmarkStore store = new BookmarkStore(activity);
        store.open();
        final List<HistoryItem> bookmarks = store.getBookmarks();
        store.helper.close();
        activity.homeList.setAdapter(new CompleteAdapter(activity, LayoutRes.complete_item, bookmarks));
        activity.homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the box leaves it unchecked for the next time the overview opens.
                checkBox.setChecked(false);
                activity.loadUrlChecked(bookmarks.get(position).url);
                activity.cancelDialogs();
            }
        });
        activity.tabScrollView.setVisibility(View.GONE);
        activity.homeList.setVisibility(View.VISIBLE);
    }
}
