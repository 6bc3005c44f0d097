/*
 * Checks the contacts screen against a GraphStandIn seeded with one extra contact. After sign-in
 * through SignInStandIn, the Contacts tile opens ContactListActivity. Its list must show three
 * contacts ordered by first name, and its window must carry FLAG_SECURE. The test then opens the
 * add screen from the floating button and saves it blank. It expects a toast, an editor that stays
 * open, and no new entry in the graph's contacts.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.TextView;

import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.EditContactActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutlookContactsTest {
    /**
     * A new GraphStandIn for each test instance; JUnit 4 creates one instance per test method, so
     * seeded data never carries across tests.
     */
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        // Runs after every test, even when an assertion failed, so the graph started in the test
        // is always stopped.
        graph.stop();
    }

    @Test
    public void theContactsTileListsTheAccountsContactsByFirstNameAndRefusesAnEmptyContact() throws Exception {
        // Added before start() so the contact is already there when the app first loads the list;
        // with the contacts the graph already holds, this makes the three the wait below expects.
        graph.addContact("Adele", "Vance", "adele@workspace.example", null);
        graph.start();
        // SignInStandIn is built on this graph and installed before the Contacts tile is opened.
        new SignInStandIn(graph).install();
        ContactListActivity contacts = (ContactListActivity) AppStarter.openOutlook("", ScrDashboardActivity.CONTACTS);
        // The list fills asynchronously, so the test polls until the adapter exists and holds all
        // three contacts before touching any row.
        AppStarter.waitUntil(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 3);
        // A RecyclerView only creates child rows once measured and laid out; laying it out at
        // 720×1280 gives getChildAt rows to return.
        contacts.recyclerView.measure(0, 0);
        contacts.recyclerView.layout(0, 0, 720, 1280);
        // Row 0 being Adele and row 2 Megan shows the first-name ordering across the seeded
        // contact and the others.
        assertEquals("Adele Vance", ((TextView) contacts.recyclerView.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertEquals("Megan Bowen", ((TextView) contacts.recyclerView.getChildAt(2).findViewById(R.id.text_name)).getText().toString());
        // no contacts policy allows screenshots
        assertTrue((contacts.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        contacts.findViewById(R.id.add_fab).performClick();
        // The click must start EditContactActivity; the cast fails if followStartedScreens reaches
        // any other screen.
        EditContactActivity create = (EditContactActivity) AppStarter.followStartedScreens(contacts);
        shadowOf(create).clickMenuItem(R.id.menu_done);
        // An all-empty contact is refused with this toast; the editor not finishing and the count
        // staying at three show nothing was sent.
        assertEquals("Enter at least a name, a number or an e-mail address", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(3, graph.contacts.size());
    }
}
