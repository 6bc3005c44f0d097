/*
 * Creates a contact named Diego with a mobile number from the list screen. It then edits that
 * contact's surname twice, first Siciliani and then Rossi. After each save it checks both the JSON
 * held in the GoogleStandIn people map and the first row of the list.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.EditContactActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleContactEditTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aCreatedContactIsEditedTwiceOnTheAccount() throws Exception {
        Activity signIn = AppStarter.openGoogleSignIn(google, ScrDashboardActivity.CONTACTS);
        AppStarter.pickGoogleAccount(signIn);
        ContactListActivity contacts = (ContactListActivity) AppStarter.followStartedScreens(signIn);
        AppStarter.waitUntil(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 2);

        contacts.findViewById(R.id.add_fab).performClick();
        EditContactActivity create = (EditContactActivity) AppStarter.followStartedScreens(contacts);
        ((EditText) create.findViewById(R.id.et_first_name)).setText("Diego");
        ((EditText) create.findViewById(R.id.et_mobile_1)).setText("+1 555 0102");
        shadowOf(create).clickMenuItem(R.id.menu_done);
        AppStarter.waitUntil(() -> contacts.adapter.getItemCount() == 3);
        // The new contact is found by searching each person's JSON for Diego. The same JsonObject
        // is read after later edits, so the checks rely on edits updating that object in place.
        JsonObject diego = google.people.values().stream()
                .filter(p -> p.toString().contains("Diego")).findFirst().get();

        // A second round checks that a repeated edit of the same contact also reaches the account,
        // not only the first.
        for (String surname : new String[]{"Siciliani", "Rossi"}) {
            // The list is laid out again each round so that row 0 exists after the previous save
            // refreshed it.
            contacts.recyclerView.measure(0, 0);
            contacts.recyclerView.layout(0, 0, 720, 1280);
            // Row 0 is expected to be Diego, since the wait below reads the surname from
            // contacts.get(0).
            contacts.recyclerView.getChildAt(0).findViewById(R.id.rl_contact_view).performClick();
            // The row click opens the contact screen, and its edit_fab opens the edit screen. Both
            // are reached through followStartedScreens on the list activity.
            AppStarter.followStartedScreens(contacts).findViewById(R.id.edit_fab).performClick();
            EditContactActivity edit = (EditContactActivity) AppStarter.followStartedScreens(contacts);
            ((EditText) edit.findViewById(R.id.et_last_name)).setText(surname);
            shadowOf(edit).clickMenuItem(R.id.menu_done);
            AppStarter.waitUntil(() -> diego.toString().contains(surname) && surname.equals(contacts.adapter.contacts.get(0).getLastName()));
            // The surname is read as familyName from the first entry of the names array.
            assertEquals(surname, diego.getAsJsonArray("names").get(0).getAsJsonObject().get("familyName").getAsString());
        }
    }
}
