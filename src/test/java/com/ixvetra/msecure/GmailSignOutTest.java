/*
 * Waits for the drawer's labels and checks that the last entry has the id logout. It then lays out
 * the drawer and clicks that row. The activity must finish, with the isPreferenceSet preference
 * cleared.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.standin.GoogleStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.util.AppUtils;
import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailSignOutTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theDrawersLastEntrySignsOut() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        // A size above one is taken as the sign that labels have loaded alongside the logout row.
        AppStarter.waitUntil(() -> inbox.getLabelList().size() > 1);
        int last = inbox.getLabelList().size() - 1;
        assertEquals("logout", inbox.getLabelList().get(last).getLabelId());
        RecyclerView drawer = inbox.getView().findViewById(R.id.id_RecyclerView);
        // Without measure and layout the drawer has no child views and getChildAt would return
        // null. The 1280-pixel height must be tall enough to hold every row up to the last.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 560, 1280);
        drawer.getChildAt(last).performClick();
        AppStarter.waitUntil(() -> inbox.getActivity().isFinishing());
        assertTrue(inbox.getActivity().isFinishing());
        assertFalse(AppUtils.readBooleanPreference(inbox.getActivity(), "isPreferenceSet"));
    }
}
