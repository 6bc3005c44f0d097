/*
 * Opens the contact list after Google sign-in, which holds two contacts, and opens the first one,
 * Lee Gu. After checking its phone number, it deletes the contact from the menu and confirms. The
 * contact must disappear from the GoogleStandIn people map, keyed by resource name, and the list
 * must shrink to one entry, Megan.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.DisplayContactActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoogleContactDeleteTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void aDeletedContactLeavesTheAccountAndTheList() throws Exception {
        Activity signIn = AppStarter.openGoogleSignIn(google, ScrDashboardActivity.CONTACTS);
        AppStarter.pickGoogleAccount(signIn);
        ContactListActivity contacts = (ContactListActivity) AppStarter.followStartedScreens(signIn);
        // The adapter may still be null when polling starts, so it is checked before its count.
        AppStarter.waitUntil(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 2);
        contacts.recyclerView.measure(0, 0);
        contacts.recyclerView.layout(0, 0, 720, 1280);
        assertEquals("Lee Gu", ((TextView) contacts.recyclerView.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        // The resource name is captured before deletion because it is the key used to check the
        // people map afterwards.
        String lee = contacts.adapter.contacts.get(0).getResourceName();

        contacts.recyclerView.getChildAt(0).findViewById(R.id.rl_contact_view).performClick();
        DisplayContactActivity shown = (DisplayContactActivity) AppStarter.followStartedScreens(contacts);
        assertEquals("+1 555 0101", ((TextView) shown.findViewById(R.id.tv_phone_number_1)).getText().toString());
        // The delete menu item asks for confirmation in an AlertDialog, which the next line
        // accepts with the positive button.
        shadowOf(shown).clickMenuItem(R.id.id_delete_contact);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The account and the list are awaited together because either may update before the
        // other.
        AppStarter.waitUntil(() -> !google.people.containsKey(lee) && contacts.adapter.getItemCount() == 1);
        assertFalse(google.people.containsKey(lee));
        assertEquals("Megan", contacts.adapter.contacts.get(0).getFirstName());
    }
}
