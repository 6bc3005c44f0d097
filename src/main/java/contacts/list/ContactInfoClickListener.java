/*
 * Opens DisplayContactActivity for one contact when ContactsAdapter's whole contact row is tapped.
 * It passes the contact as the CONTACT_INFO extra and starts the screen from the adapter's
 * context.
 */
package contacts.list;

import android.content.Intent;
import android.view.View;

import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.DisplayContactActivity;

public class ContactInfoClickListener implements View.OnClickListener{

    public final Contacts contact;
    /**
     * Held only for its context, which starts the activity.
     */
    public final ContactsAdapter adapter;

    public ContactInfoClickListener(ContactsAdapter contactsAdapter, Contacts mContact) {
        this.adapter = contactsAdapter;
        this.contact = mContact;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DisplayContactActivity.class);
        // NEW_TASK is required when the adapter's context is not an Activity; otherwise
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CONTACT_INFO", contact);
        adapter.context.startActivity(intent);
    }
}
