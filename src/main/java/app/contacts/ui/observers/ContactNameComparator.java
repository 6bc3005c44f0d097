package app.contacts.ui.observers;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;

import java.util.Comparator;

/**
 * Orders contacts by first name ignoring case, with null names placed first.
 */
public class ContactNameComparator implements Comparator {
    public ContactNameComparator(ContactListSortObserver contactListSortObserver) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        Contacts first = (Contacts)o1;
        Contacts second = (Contacts)o2;
        if (first.getFirstName() == null || second.getFirstName() == null) {
            // A null name sorts before any other: null against "Ann" gives -1, "Ann" against null
            // gives 1, and two nulls give 0.
            return first.getFirstName() == null ? (second.getFirstName() == null ? 0 : -1) : 1;
        }
        return first.getFirstName().compareToIgnoreCase(second.getFirstName());
    }
}
