/*
 * Signs in against the local graph server, opens the calendar from the dashboard and waits for
 * four events to load. It then checks that mapping the events gives four entries. Tapping a day
 * with no events shows the empty view, and tapping a day of the offsite lists it as an all-day
 * event. Dates come from day(), so they fall in the current month.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.EventDay;
import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.microsoft.graph.standin.GraphStandIn;
import com.microsoft.graph.standin.SignInStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OutlookCalendarTest {
    private final GraphStandIn graph = new GraphStandIn();

    @After
    public void stop() throws Exception {
        graph.stop();
    }

    @Test
    public void theMonthMarksEachDayOfAThreeDayEventAndADayShowsItsEvents() throws Exception {
        graph.start();
        new SignInStandIn(graph).install();
        CalendarActivity calendar = (CalendarActivity) AppStarter.openOutlook("", ScrDashboardActivity.CALENDAR);
        // The events arrive after the screen opens, so the list is polled until all four are
        // present.
        AppStarter.waitUntil(() -> calendar.events != null && calendar.events.size() == 4);
        // the meeting on the 10th and the offsite on the 20th, 21st and 22nd
        assertEquals(4, calendar.viewModel.mapEvents(calendar.events).size());

        // The 2nd holds no event, so the empty-list view is shown.
        calendar.onDayClick(new EventDay(day(2)));
        assertEquals(View.VISIBLE, calendar.emptyListView.getVisibility());

        calendar.onDayClick(new EventDay(day(21)));
        assertEquals(View.GONE, calendar.emptyListView.getVisibility());
        // Measure and layout give the recycler view its child rows before getChildAt is read.
        calendar.recyclerView.measure(0, 0);
        calendar.recyclerView.layout(0, 0, 720, 1280);
        assertEquals("Offsite", ((TextView) calendar.recyclerView.getChildAt(0).findViewById(R.id.tv_event_subject)).getText().toString());
        assertEquals("All day", ((TextView) calendar.recyclerView.getChildAt(0).findViewById(R.id.tv_event_time)).getText().toString());
    }

    /**
     * Returns the current date and time with only the day of the month changed, so the month and
     * year follow the clock.
     */
    private static Calendar day(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }
}
