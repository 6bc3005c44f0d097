/*
 * Binds a list of calendar events to RecyclerView rows, each showing subject, a time line and
 * location; EventHolder keeps the row's three text views so binding skips view lookups.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetra.msecure.R;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;

import java.util.List;

/** The events of the chosen day: subject, start and end time, and location. */
public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.EventHolder> {
    /**
     * Held by reference, not copied, so callers may change it and then notify the adapter; a null
     * list gives zero rows.
     */
    public List<CalendarEvents> calendarEventsList;
    private final LayoutInflater inflater;

    public CalendarEventsAdapter(Context context, List<CalendarEvents> calendarEventsList) {
        this.inflater = LayoutInflater.from(context);
        this.calendarEventsList = calendarEventsList;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, hence attachToRoot false.
        return new EventHolder(inflater.inflate(R.layout.calendar_event_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        CalendarEvents event = calendarEventsList.get(position);
        holder.subject.setText(event.getSubject());
        // The all-day label shows only when isAllDay is 1 and there is no start time; otherwise
        // the range is built, e.g. start "09:00" and end "10:30" give "09:00 - 10:30", even for an
        // all-day event with a start time.
        holder.time.setText(event.getIsAllDay() == 1 && event.getStartTime() == null
                ? holder.itemView.getContext().getString(R.string.all_day)
                : event.getStartTime() + " - " + event.getEndTime());
        holder.location.setText(event.getLocation());
    }

    @Override
    public int getItemCount() {
        return calendarEventsList == null ? 0 : calendarEventsList.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        final TextView subject;
        final TextView time;
        final TextView location;

        EventHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.tv_event_subject);
            time = view.findViewById(R.id.tv_event_time);
            location = view.findViewById(R.id.tv_event_location);
        }
    }
}
