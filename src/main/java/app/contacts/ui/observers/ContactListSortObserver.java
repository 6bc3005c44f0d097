package app.contacts.ui.observers;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;

import java.util.Collections;
import java.util.List;

/**
 * Sorts each new contact list by first name and hands it to the activity to show.
 */
public class ContactListSortObserver implements Observer {

    public final ContactListActivity activity;

    public ContactListSortObserver(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        List<Contacts> contactList = (List<Contacts>) o;
        try {
            // Sets the JDK property that selects the legacy merge sort, which does not throw when
            // a comparator breaks the ordering contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(contactList, new ContactNameComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showContacts(contactList);
    }
}
