/*
 * Composes a mail to an address with no @ sign and presses send. It checks that an alert shows the
 * valid_email_id text, that the compose screen stays open, and that no message is added on the
 * server. The server's message count is read before composing, so any mail sent would show up as a
 * difference.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvetra.mSecure.mailclient.view.activity.SentMailActivity;
import com.microsoft.graph.standin.GraphStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.mail.compose.ComposeMailFragment;
import app.mail.compose.OutlookInboxFragment;

@RunWith(RobolectricTestRunner.class)
public class OutlookComposeCheckTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void anInvalidAddressIsRefusedWithTheCodesMessageAndNothingIsSent() throws Exception {
        OutlookInboxFragment inbox = AppStarter.openOutlookInbox(graph, "");
        // This is the count to compare against after send is pressed.
        int mails = graph.messages.size();
        SentMailActivity compose = AppStarter.compose(inbox);
        ComposeMailFragment fragment = (ComposeMailFragment) compose.getSupportFragmentManager().findFragmentByTag("fragment");
        // The address lacks an @ sign, which the check must reject.
        fragment.toAddressEditText.setText("megan.workspace.example");
        fragment.subjectEditText.setText("Budget");

        shadowOf(compose).clickMenuItem(R.id.sent_mail);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_email_id),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // isFinishing being false shows that the refused send did not close the screen.
        assertFalse(compose.isFinishing());
        assertEquals(mails, graph.messages.size());
    }
}
