/*
 * Opens DisplayContactActivity for one contact when its name text is tapped in ContactsAdapter. It
 * passes the contact as the CONTACT_INFO extra and uses the adapter's context, the same as the row
 * listener.
 */
package contacts.list;

import android.content.Intent;
import android.view.View;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.DisplayContactActivity;

public class ContactRowClickListener implements View.OnClickListener {

    public final Contacts contact;
    /**
     * Held only for its context, which starts the activity.
     */
    public final ContactsAdapter adapter;

    public ContactRowClickListener(ContactsAdapter contactsAdapter, Contacts mContact) {
        this.adapter = contactsAdapter;
        this.contact = mContact;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DisplayContactActivity.class);
        // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CONTACT_INFO", contact);
        adapter.context.startActivity(intent);
    }
}
