/*
 * Turns the contact list screen from loading state to showing the list when the watched data
 * changes, ending pull-to-refresh and clearing the activity's reload flag if a refresh was
 * running.
 */
package app.contacts.ui.observers;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;

public class ContactListLoadObserver implements Observer {

    public final ContactListActivity activity;

    public ContactListLoadObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        activity.progressBar.setVisibility(View.GONE);

        // needsReload is cleared only when the update ends a pull-to-refresh, not on the first
        // load.
        if(activity.swipeRefresh.isRefreshing()) {
            activity.needsReload = false;
            activity.swipeRefresh.setRefreshing(false);
        }

        activity.tvContacts.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
