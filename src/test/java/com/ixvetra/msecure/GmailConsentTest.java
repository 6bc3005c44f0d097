/*
 * Makes GoogleStandIn require consent, signs in with a picked account, and waits for the app to
 * start an activity with the consent action. It then turns consent off, returns RESULT_OK for that
 * request, and checks that the inbox loads at least three mails with the expected first subject.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.standin.GoogleStandIn;
import com.google.standin.GoogleTokenStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mail.compose.MailLoginFragment;

@RunWith(RobolectricTestRunner.class)
public class GmailConsentTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theInboxLoadsOnceTheUserAllowsTheAppOnTheConsentScreen() throws Exception {
        google.consentNeeded = true;
        FragmentActivity mail = AppStarter.openGoogleSignIn(google);
        AppStarter.pickGoogleAccount(mail);
        Intent[] consent = new Intent[1];
        // The one-element array lets the lambda keep the intent it peeked. Peeking leaves the
        // intent queued for getNextStartedActivity below.
        AppStarter.waitUntil(() -> (consent[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && GoogleTokenStandIn.CONSENT.equals(consent[0].getAction()));
        assertEquals(GoogleTokenStandIn.CONSENT, consent[0].getAction());

        // Consent is turned off before the result is delivered, so the request that follows it
        // succeeds.
        google.consentNeeded = false;
        MailLoginFragment inbox = (MailLoginFragment) mail.getSupportFragmentManager().findFragmentByTag("fragment");
        // Hands the consent intent back to the mail activity as an OK result, as if the user
        // allowed access.
        shadowOf(mail).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The wait needs three mails, so the list is filled before its first subject is read.
        AppStarter.waitUntil(() -> inbox.getMailList() != null && inbox.getMailList().size() >= 3);
        assertEquals("Quarterly report", inbox.getMailList().get(0).getSubject());
    }
}
