package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutlookContactsTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void theContactsTileListsTheAccountsContactsByFirstName() throws Exception {
        graph.addContact("Adele", "Vance", "adele@workspace.example", null);
        graph.start();
        new SignInStandIn(graph).install();
        ContactListActivity contacts = (ContactListActivity) AppStarter.openOutlook("", ScrDashboardActivity.CONTACTS);
        AppStarter.waitUntil(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 3);
        contacts.recyclerView.measure(0, 0);
        contacts.recyclerView.layout(0, 0, 720, 1280);
        assertEquals("Adele Vance", ((TextView) contacts.recyclerView.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
        assertEquals("Megan Bowen", ((TextView) contacts.recyclerView.getChildAt(2).findViewById(R.id.text_name)).getText().toString());
    }
}
