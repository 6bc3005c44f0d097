/*
 * With consentNeeded set, opening the calendar after Google sign-in makes the app start an
 * activity with the GoogleTokenStandIn.CONSENT action. The test then clears consentNeeded and
 * returns RESULT_OK for that activity. The month's events must then load, the first being Review.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.standin.GoogleStandIn;
import com.google.standin.GoogleTokenStandIn;
import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleCalendarConsentTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theMonthLoadsOnceTheUserAllowsTheAppOnTheConsentScreen() throws Exception {
        google.consentNeeded = true;
        Activity signIn = AppStarter.openGoogleSignIn(google, ScrDashboardActivity.CALENDAR);
        AppStarter.pickGoogleAccount(signIn);
        CalendarActivity calendar = (CalendarActivity) AppStarter.followStartedScreens(signIn);
        // A one-element array lets the lambda keep the intent it peeked at.
        Intent[] consent = new Intent[1];
        AppStarter.waitUntil(() -> (consent[0] = shadowOf(calendar).peekNextStartedActivity()) != null);
        assertEquals(GoogleTokenStandIn.CONSENT, consent[0].getAction());

        // consentNeeded is cleared before the result is delivered, so the request that follows
        // consent is not sent to the consent screen again.
        google.consentNeeded = false;
        // getNextStartedActivity consumes the same intent that peekNextStartedActivity left in
        // place.
        shadowOf(calendar).receiveResult(shadowOf(calendar).getNextStartedActivity(), Activity.RESULT_OK, null);
        AppStarter.waitUntil(() -> calendar.events != null && !calendar.events.isEmpty());
        assertEquals("Review", calendar.events.get(0).getSubject());
    }
}
