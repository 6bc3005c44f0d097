/*
 * Signs in with the device's Google account through AppStarter.openGmailInbox. It checks that the
 * inbox lists exactly the three subjects held by the GoogleStandIn account, in that order.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailSignInTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void signInWithTheDevicesGoogleAccountLandsInTheInbox() throws Exception {
        MailLoginFragment inbox = AppStarter.openGmailInbox(google);
        List<String> subjects = new ArrayList<>();
        for (MailInformation message : inbox.getMailList()) {
            // The mail list can contain null placeholder rows; skipping them leaves only real
            // mails to compare.
            if (message != null) {
                subjects.add(message.getSubject());
            }
        }
        assertEquals(List.of("Quarterly report", "Team meeting", "Lunch on Friday?"), subjects);
    }
}
