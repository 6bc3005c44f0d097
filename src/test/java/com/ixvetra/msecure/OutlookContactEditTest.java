/*
 * Signs in against the local graph server and opens contacts from the dashboard, where two entries
 * already exist. It creates a third through the edit screen, then opens that contact and changes
 * its surname. Each save is checked twice, on the server's contacts map and in the list adapter;
 * the checks poll because both are updated after the save returns. The new contact is expected in
 * the first row, ahead of the two loaded ones.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.DisplayContactActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.EditContactActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutlookContactEditTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void aCreatedContactIsOpenedAndEditedOnTheServerAndInTheList() throws Exception {
        graph.start();
        new SignInStandIn(graph).install();
        ContactListActivity contacts = (ContactListActivity) AppStarter.openOutlook("", ScrDashboardActivity.CONTACTS);
        // The wait makes sure the adapter exists and holds the two server contacts before the add
        // button is used.
        AppStarter.waitUntil(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 2);

        contacts.findViewById(R.id.add_fab).performClick();
        EditContactActivity create = (EditContactActivity) AppStarter.followStartedScreens(contacts);
        ((EditText) create.findViewById(R.id.et_first_name)).setText("Diego");
        ((EditText) create.findViewById(R.id.et_last_name)).setText("Siciliani");
        ((EditText) create.findViewById(R.id.et_email_1)).setText("diego@workspace.example");
        shadowOf(create).clickMenuItem(R.id.menu_done);
        // A count of 3 shows that the list refreshed after the save.
        AppStarter.waitUntil(() -> contacts.adapter.getItemCount() == 3);
        // The test relies on the server updating this same JSON object in place, since it is read
        // again below without a new lookup.
        JsonObject created = graph.contacts.values().stream().filter(c -> c.get("givenName").getAsString().equals("Diego")).findFirst().get();
        assertEquals("diego@workspace.example", created.getAsJsonArray("emailAddresses").get(0).getAsJsonObject().get("address").getAsString());

        // Layout creates the recycler rows, and row 0 holds the new contact.
        contacts.recyclerView.measure(0, 0);
        contacts.recyclerView.layout(0, 0, 720, 1280);
        contacts.recyclerView.getChildAt(0).findViewById(R.id.rl_contact_view).performClick();
        DisplayContactActivity shown = (DisplayContactActivity) AppStarter.followStartedScreens(contacts);
        // The display joins the first and last names with a single space.
        assertEquals("Diego Siciliani", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("diego@workspace.example", ((TextView) shown.findViewById(R.id.tv_email_address_1)).getText().toString());

        shown.findViewById(R.id.edit_fab).performClick();
        EditContactActivity edit = (EditContactActivity) AppStarter.followStartedScreens(shown);
        ((EditText) edit.findViewById(R.id.et_last_name)).setText("Rossi");
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        // The server's copy is polled first, then the list's first contact, because each is
        // updated separately after the save.
        AppStarter.waitUntil(() -> "Rossi".equals(created.get("surname").getAsString()));
        assertEquals("Rossi", created.get("surname").getAsString());
        AppStarter.waitUntil(() -> "Rossi".equals(contacts.adapter.contacts.get(0).getLastName()));
        assertEquals("Rossi", contacts.adapter.contacts.get(0).getLastName());
    }
}
