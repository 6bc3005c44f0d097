/*
 * Pushes each emitted event list into CalendarActivity. It stores the raw list on the activity,
 * hands the view model's mapping of that list to the calendar view, and then calls displayEvents,
 * in that order.
 */
package app.calendar.observers;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;

import java.util.List;

public class CalendarEventsObserver implements Observer {
    public final CalendarActivity activity;

    public CalendarEventsObserver(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        List newEvents = (List) o;
        activity.events = newEvents;
        activity.calendarView.setEvents(activity.viewModel.mapEvents(newEvents));
        activity.displayEvents();
    }
}
