/*
 * Shows a month calendar with the events of the selected day listed beneath it, loading events
 * through CalendarViewModel for the month in view. onCreate wires the views, the observers and the
 * view model, then starts a refresh for the current month. displayEvents narrows the events list
 * to the selected day, sorts it by start time unless the IS_OUTLOOK preference is set, and fills
 * the list view. Day clicks and page changes update the selection and reload when needed. Google
 * authorization failures reach onException, whose consent screen answers in onActivityResult. The
 * app lockout timer is reset on start and on each interaction, and removed on stop.
 */
package com.ixvetra.mSecure.mailclient.utilities.calendar.views;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.context.AppContext;
import app.policy.PolicyManager;
import app.calendar.ui.CalendarEventsAdapter;
import app.calendar.repository.CalendarEventRepository;
import app.calendar.policycache.CalendarPolicyCache;
import calendar.viewmodel.CalendarViewModel;
import app.calendar.observers.CalendarEventsObserver;
import app.calendar.observers.CalendarPolicyCacheObserver;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.ixvetra.mSecure.mailclient.model.IMailError;
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * This activity Displays the onClicked selected date events and hides all events from screen and fetch records of all months events.
 * It also handle permission review dialog of google app for Calendar access.
 */
public class CalendarActivity extends AppCompatActivity implements OnDayClickListener, OnCalendarPageChangeListener, IMailError {
    /**
     * Created on the first displayEvents call and reused afterwards, with only its list swapped.
     */
    public CalendarEventsAdapter adapter;
    /**
     * Full set of loaded events that displayEvents filters; while it is null, the screen shows the
     * empty-list message.
     */
    public List<CalendarEvents> events;
    public TextView dateMessageView;
    public TextView emptyListView;
    public Observer<List<CalendarEvents>> eventsObserver;

    /**
     * Holds the Calendar.MONTH value, which counts from 0, so displayEvents passes selectedMonth +
     * 1 to the filter.
     */
    public int selectedMonth;
    public int selectedYear;
    public int selectedDay;
    public CalendarView calendarView;
    /**
     * Updated by onChange to the page now shown, and its month and year drive the refresh after a
     * page change.
     */
    public Calendar selectedCalendar;
    public RecyclerView recyclerView;
    public CalendarViewModel viewModel;
    public ProgressBar progressBar;
    public IMailError mailErrorHandler;

    /**
     * Sent with the consent intent in onException and checked in onActivityResult to recognise
     * that screen's answer.
     */
    public int requestCode = 9002;


    public CalendarActivity() {
    }

    /**
     * Called at activity initialization. Initialize all views and data.
     *
     * @param savedInstanceState Parameter is used to retrieve saved data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_calendar);
        AppContext.instance.context = getApplicationContext();
        // The initial selection is today, so the first refresh loads the current month.
        selectedDay = Calendar.getInstance().get(Calendar.DATE);
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedCalendar = Calendar.getInstance();

        emptyListView = findViewById(IdRes.tv_no_list);
        dateMessageView = findViewById(IdRes.tv_date_msg);
        progressBar = findViewById(IdRes.pb_calendar_event);
        recyclerView = findViewById(IdRes.rv_event_list);
        calendarView = findViewById(IdRes.calendarView);
        calendarView.setOnDayClickListener(this);
        calendarView.setOnPreviousPageChangeListener(this);
        calendarView.setOnForwardPageChangeListener(this);

        // Formats the selection with the full month name, a two-digit day and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
        dateMessageView.setText(sdf.format(selectedCalendar.getTime()));

        CalendarEventRepository repository = CalendarEventRepository.getInstance(getApplicationContext());
        CalendarViewModel.CalendarViewModelFactory factory = new CalendarViewModel.CalendarViewModelFactory(repository, getApplicationContext());
        // The factory supplies the repository and context, since the view model cannot be built
        // with a no-argument constructor.
        viewModel = new ViewModelProvider(this, factory).get(CalendarViewModel.class);
        mailErrorHandler = this;
        // Stays visible until displayEvents hides it once events are shown.
        progressBar.setVisibility(View.VISIBLE);
        eventsObserver = new CalendarEventsObserver(this);
        // The events observer is attached before refreshCalendarEvents runs, so the result of the
        // first load reaches it.
        viewModel.ensureEventsLiveData().observe(this, eventsObserver);
        viewModel.loadPolicyList(getApplicationContext()).observe(this, new CalendarPolicyCacheObserver(this));
        viewModel.refreshCalendarEvents(mailErrorHandler, selectedMonth, selectedYear);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Override this method to handle permission requests.
     *
     * @param requestCode request code.
     * @param resultCode  response code for seeking permission.
     * @param data        data to be returned in the form of intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the answer to the consent screen started in onException is handled here.
        if (requestCode == this.requestCode) {
            // The user granted access, so the load is retried.
            if (resultCode == RESULT_OK) {
                viewModel.refreshCalendarEvents(mailErrorHandler, selectedMonth, selectedYear);
            } else {
                // On refusal, the spinner is hidden and the load retried only while it is still
                // showing, and the user is asked to allow access.
                if (progressBar != null && progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                    viewModel.refreshCalendarEvents(mailErrorHandler, selectedMonth, selectedYear);
                    UiHelper.showToast("Please allow permissions to load events ", Toast.LENGTH_LONG);
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getApplicationContext() != null) {
            // Restarts the lockout countdown when the screen becomes visible, but only if lockout
            // is enabled.
            if (PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
                PolicyManager.getInstance().resetTimer(getApplicationContext());
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes the countdown while the screen is hidden; onStart sets it again.
        PolicyManager.getInstance().removeTimer();
    }

    /**
     * this method is used to resetTimer App lockout.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (getApplicationContext() != null) {
            // Each touch or key press restarts the countdown, so lockout happens only after a
            // period without interaction.
            if (PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
                PolicyManager.getInstance().resetTimer(getApplicationContext());
            }
        }
    }

    /**
     * Shows the date passed by the calendar view and reloads the events when its month differs
     * from the previously selected one.
     *
     * @param currentDay day passed by the calendar view.
     */

    @Override
    public void onDayClick(EventDay currentDay) {
        // Saved before the fields are overwritten, so the new month can be compared with the old
        // one.
        int previousMonth = selectedMonth;
        selectedDay = currentDay.getCalendar().get(Calendar.DATE);
        selectedMonth = currentDay.getCalendar().get(Calendar.MONTH);
        selectedYear = currentDay.getCalendar().get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
        dateMessageView.setText(sdf.format(currentDay.getCalendar().getTime()));

        if (selectedMonth != previousMonth) {
            // Without a network connection, the day's events are filtered from the list already
            // loaded instead of being fetched.
            if (!UiHelper.isNetworkAvailable(getApplicationContext())) {
                UiHelper.postToast("Check Internet Connection", 2000);
                displayEvents();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Asks for the new month's events; the spinner shown here is hidden by
                // displayEvents.
                viewModel.loadMonthEvents(selectedMonth, selectedYear);
            }

        } else {
            // The same month is already loaded, so the list is only filtered again for the new
            // day.
            displayEvents();

        }
    }

    /**
     * Reloads the events of the stored calendar's month when a network connection is available.
     */
    @Override
    public void onChange() {
        // The page date is stored first, so the refresh below uses the month and year of the new
        // page.
        a(calendarView.getCurrentPageDate());
        if (!UiHelper.isNetworkAvailable(getApplicationContext())) {
            UiHelper.postToast("Check Internet Connection", 2000);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            viewModel.refreshCalendarEvents(mailErrorHandler, selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.YEAR));
        }
    }

    /**
     * Stores the calendar passed by the calendar view.
     *
     * @param calendar Calendar data passed by calendar view.
     */
    public void a(Calendar calendar) {
        selectedCalendar = calendar;
    }

    /**
     * Closes the screen.
     */
    public void e() {
        finish();
    }


    /**
     * applying secure flag to hide screen when in recently opened application
     */
    public final void applySecureFlag() {
        CalendarPolicyCache policyCache = CalendarPolicyCache.getInstance();
        // A null list is replaced by an empty one so that contains can be called; an empty list
        // leads to the secure branch.
        if (policyCache.policyIds == null) {
            policyCache.policyIds = new ArrayList<>();
        }
        // Without id 35 in the list, FLAG_SECURE is set, which blocks screenshots and hides the
        // content in the recent-apps view; with it, the flag is cleared.
        if (!policyCache.policyIds.contains(35)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    /**
     * Applies the secure flag on the given activity.
     */
    public static void refreshSecureFlag(CalendarActivity calendarActivity) {
        calendarActivity.applySecureFlag();
    }

    /**
     * this is common method to set data into list, to set empty list message to view when no events present.
     */
    public final void displayEvents() {
        // Starts empty, so when events is null the empty message is still shown and the spinner
        // hidden.
        List<CalendarEvents> filteredEvents = new ArrayList<>();
        if (events != null) {
            filteredEvents = viewModel.filterEventsByDate(events, selectedDay, selectedMonth + 1, selectedYear);
           // Sorting is skipped when the IS_OUTLOOK preference is true, keeping the order returned
           // by filterEventsByDate.
           if (!AppUtils.readBooleanPreference(getApplicationContext(), "IS_OUTLOOK")) {
                try {
                    // This sorts by start time parsed as a 12-hour clock, so "12:30 AM" comes
                    // before "01:00 AM". An event with a null or unparsable time is placed after
                    // those with a valid time.
                    Collections.sort(filteredEvents, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            CalendarEvents calendarEvents = (CalendarEvents) o1;
                            CalendarEvents calendarEvents1 = (CalendarEvents) o2;
                            int sComp;
                            Date date = parseStartTime(calendarEvents);
                            Date date1 = parseStartTime(calendarEvents1);
                            if (date != null && date1 != null) {
                                sComp = date.compareTo(date1);
                            } else {
                                // With o1 unparsable and o2 valid, Boolean.compare(true, false)
                                // gives 1, so o1 sorts later; two unparsable times compare equal.
                                sComp = Boolean.compare(date == null, date1 == null);
                            }

                            return sComp;
                        }
                    });
                    System.out.println(filteredEvents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        progressBar.setVisibility(View.GONE);
        // Guards against a null result from filterEventsByDate; in that case the list view is left
        // as it was.
        if (filteredEvents != null) {
            if (filteredEvents.isEmpty()) {
                emptyListView.setVisibility(View.VISIBLE);
            } else {
                emptyListView.setVisibility(View.GONE);
            }
            if (adapter != null) {
                // Swaps in the new list and redraws every row.
                adapter.calendarEventsList = filteredEvents;
                adapter.notifyDataSetChanged();
            } else {
                // Runs once, on the first display, and sets up the layout and caching before the
                // adapter is attached.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(50);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
                adapter = new CalendarEventsAdapter(this, filteredEvents);
                recyclerView.setAdapter(adapter);
            }
        }

    }

    /**
     * Returns null for a missing start time or one that does not match the 12-hour pattern. The
     * pattern holds no date fields, so parsed values differ only in time of day and compareTo
     * orders them by clock time. The AM/PM markers follow the default locale.
     */
    private static Date parseStartTime(CalendarEvents event) {
        if (event.getStartTime() == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("hh:mm a").parse(event.getStartTime());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public void onException(Exception error) {
        // Only authorization errors that the user can fix are handled; other exceptions are
        // ignored here.
        if (error instanceof UserRecoverableAuthIOException) {
            // A cause message of "badauthentication" in any letter case clears the isPreferenceSet
            // flag and shows a toast on the main thread instead of opening the consent screen.
            if (error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().equalsIgnoreCase("badauthentication")) {
                AppUtils.storeFlag(getApplicationContext(), "isPreferenceSet", false);
                UiHelper.showToastOnMainThread(CalendarActivity.this, "You are not authorised. Please reenter into the calendar", Toast.LENGTH_SHORT);
                return;
            }
            // Opens the Google consent screen, and the answer returns to onActivityResult under
            // requestCode.
            startActivityForResult(((UserRecoverableAuthIOException) error).getIntent(), requestCode);
        }

    }
}
