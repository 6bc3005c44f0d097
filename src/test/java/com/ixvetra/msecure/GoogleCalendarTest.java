/*
 * Opens the calendar after Google sign-in and waits for the current month's events, then taps the
 * calendar's forward button. Once Planning is among the loaded events, it clicks day 5 of next
 * month. The event list must then show one row with subject Planning.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.applandeo.materialcalendarview.EventDay;
import com.google.standin.GoogleStandIn;
import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GoogleCalendarTest {
    private final GoogleStandIn google = new GoogleStandIn();

    @After
    public void stop() throws Exception {
        google.stop();
    }

    @Test
    public void theNextMonthsEventsComeFromTheAccountWhenTheMonthChanges() throws Exception {
        Activity signIn = AppStarter.openGoogleSignIn(google, ScrDashboardActivity.CALENDAR);
        AppStarter.pickGoogleAccount(signIn);
        CalendarActivity calendar = (CalendarActivity) AppStarter.followStartedScreens(signIn);
        AppStarter.waitUntil(() -> calendar.events != null && !calendar.events.isEmpty());
        assertEquals("Review", calendar.events.get(0).getSubject());

        // The forward button sits inside the calendar library's view, so it is found by the
        // library's own R id.
        calendar.calendarView.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
        AppStarter.waitUntil(() -> calendar.events.stream().anyMatch(event -> "Planning".equals(event.getSubject())));
        // Adds one month to now, then sets day 5. From the 31st of a month, add clamps to the next
        // month's last day, and setting day 5 keeps that month.
        Calendar fifth = Calendar.getInstance();
        fifth.add(Calendar.MONTH, 1);
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        calendar.onDayClick(new EventDay(fifth));
        // a day of another month than the one picked before loads that month again
        AppStarter.waitUntil(() -> calendar.adapter.getItemCount() == 1);
        // The list is laid out by hand so that row 0 exists as a child view to read.
        calendar.recyclerView.measure(0, 0);
        calendar.recyclerView.layout(0, 0, 720, 1280);
        assertEquals("Planning", ((TextView) calendar.recyclerView.getChildAt(0).findViewById(R.id.tv_event_subject)).getText().toString());
    }
}
