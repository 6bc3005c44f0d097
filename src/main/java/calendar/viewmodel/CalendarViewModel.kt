/*
 * Loads one month of events into a local repository and publishes them through eventsLiveData.
 * loadMonthEvents records the month and year, then on an IO coroutine chooses
 * LoadCalendarDataCoroutine or GoogleCalendarDataCoroutine from the IS_OUTLOOK preference. The
 * Google path gets only the view model, and fetchGoogleCalendarEvents reads the stored month and
 * year fields, so those fields must be set first. ensureEventsLiveData must run before results
 * arrive, because posting goes through a null-safe call and is dropped until then. The filter,
 * merge and mapping helpers only reshape lists for the screen.
 */
package calendar.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calendar.repository.CalendarEventRepository
import app.common.util.AppUtils
import app.common.util.AppUtils.formatTimeAmPm
import app.gmail.signin.GmailService
import com.applandeo.materialcalendarview.EventDay
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.util.DateTime
import com.ixvetra.mSecure.mailclient.model.IMailError
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.AllDayCalendarEvents
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarPolicyListData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The events of one month of the account's calendar (Outlook through Graph, Google through the
 * Calendar API), kept in the local store and published through eventsLiveData.
 */
class CalendarViewModel(val repositoryInstance: CalendarEventRepository?, val appContext: Context) : ViewModel() {
    /**
     * Null until ensureEventsLiveData creates it, and any post made before then is lost.
     */
    var eventsLiveData: MutableLiveData<List<CalendarEvents>>? = null
    /**
     * Starts at the current month and year. The month counts from 0, as Calendar.MONTH does.
     */
    private var month = Calendar.getInstance().get(Calendar.MONTH)
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Set by refreshCalendarEvents. A plain loadMonthEvents call keeps the handler from an earlier
     * call, or none.
     */
    private var errorHandler: IMailError? = null

    /**
     * Lets ViewModelProvider build the model with the repository and context its constructor
     * needs. The cast is unchecked because create returns a CalendarViewModel whatever modelClass
     * asks for.
     */
    class CalendarViewModelFactory(private val repository: CalendarEventRepository, private val context: Context) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CalendarViewModel(repository, context) as T
    }

    /**
     * Creates the live data once, so later callers and observers get the same instance.
     */
    fun ensureEventsLiveData(): LiveData<List<CalendarEvents>> {
        if (eventsLiveData == null) {
            eventsLiveData = MutableLiveData()
        }
        return eventsLiveData!!
    }

    /**
     * Reads the policies from the repository singleton for the given context, not from
     * repositoryInstance or appContext.
     */
    fun loadPolicyList(context: Context): LiveData<List<CalendarPolicyListData>> =
        CalendarEventRepository.getInstance(context).database.calendarPolicyDao().allPolicies

    /** Loads the month (month0 counts from 0) and reports account errors to the handler. */
    fun refreshCalendarEvents(handler: IMailError, month0: Int, year: Int) {
        errorHandler = handler
        loadMonthEvents(month0, year)
    }

    fun loadMonthEvents(month0: Int, year: Int) {
        month = month0
        this.year = year
        // The launch uses its own scope on Dispatchers.IO, so the network and database work leaves
        // the calling thread. That scope is not tied to the ViewModel's lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            // The preference is read again on each load. month0 and year are passed only on the
            // Graph path, while the Google path relies on the fields set just above.
            if (AppUtils.readBooleanPreference(appContext, "IS_OUTLOOK")) {
                LoadCalendarDataCoroutine(this@CalendarViewModel, month0, year).execute(null)
            } else {
                GoogleCalendarDataCoroutine(this@CalendarViewModel).execute(null)
            }
        }
    }

    /** Asks Graph for the events of the month; EventsLoadCallback stores and posts them. */
    fun refreshEventsForMonth(month0: Int, year: Int) {
        // The window comes from monthWindow in the device time zone.
        val (start, end) = monthWindow(month0, year)
        // The local window is formatted as UTC with no zone suffix. At UTC+2, for example, local
        // midnight is sent as 22:00 of the previous day.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The call returns before the events arrive, and EventsLoadCallback receives them later.
        GraphApiHelper().getCalendarEvents(iso.format(start), iso.format(end), EventsLoadCallback(this))
    }

    /** Reads the month of the primary Google calendar into the store, then posts the stored events. */
    fun fetchGoogleCalendarEvents() {
        // Uses the month and year fields last set by loadMonthEvents, not parameters.
        val (start, end) = monthWindow(month, year)
        try {
            // execute blocks on the network, so this method must run off the main thread.
            // singleEvents expands recurring events into separate instances, which the Calendar
            // API requires for ordering by startTime.
            val items = GmailService.getInstance().getCalendarService(appContext).events().list("primary")
                .setTimeMin(DateTime(start)).setTimeMax(DateTime(end)).setSingleEvents(true).setOrderBy("startTime")
                .execute().items
            val rows = ArrayList<CalendarEvents>()
            for (event in items) {
                // Timed events carry dateTime, while all-day events carry only date. That explains
                // the fallback here and the isAllDay test below.
                val begin = Date((event.start.dateTime ?: event.start.date).value)
                val finish = Date((event.end.dateTime ?: event.end.date).value)
                // Day, month and year come from the start in the device time zone, so an event
                // spanning several days is filed under its first day only.
                val day = Calendar.getInstance().apply { time = begin }
                val row = CalendarEvents()
                row.setEventId(event.id)
                row.setSubject(event.summary)
                row.setLocation(event.location)
                row.setEventTime(begin)
                row.setStartTime(formatTimeAmPm(begin))
                row.setEndTime(formatTimeAmPm(finish))
                row.setDay_of_month(day.get(Calendar.DAY_OF_MONTH))
                // Stored months count from 1, unlike Calendar.MONTH, which matches month1 in
                // filterEventsByDate.
                row.setMonth(day.get(Calendar.MONTH) + 1)
                row.setYear(day.get(Calendar.YEAR))
                row.setIsAllDay(if (event.start.dateTime == null) 1 else 0)
                rows.add(row)
            }
            // Rows are inserted only when the whole read and conversion succeed. Any exception
            // before this skips the insert.
            repositoryInstance!!.insertEvents(rows)
        } catch (e: UserRecoverableAuthIOException) {
            // A recoverable authorization error goes to the handler so the screen can ask the
            // user. Other failures are only printed.
            errorHandler?.onException(e)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The post runs after failures too, so observers receive whatever the repository already
        // stores.
        eventsLiveData?.postValue(repositoryInstance!!.events)
    }

    /** The events on the given day; month1 counts from 1. */
    fun filterEventsByDate(events: List<CalendarEvents>, day: Int, month1: Int, year: Int): List<CalendarEvents> =
        events.filter { it.day_of_month == day && it.month == month1 && it.year == year }

    /**
     * Appends the all-day rows, converted with a CalendarEvents constructor, after the timed ones.
     * Nothing is deduplicated, so an event present in both lists appears twice.
     */
    fun mergeAllDayEvents(events: List<CalendarEvents>, allDayEvents: List<AllDayCalendarEvents>): List<CalendarEvents> =
        events + allDayEvents.map { CalendarEvents(it) }

    /** A mark on the calendar for each day that has events. */
    fun mapEvents(events: List<CalendarEvents>?): List<EventDay> =
        (events ?: emptyList()).map { Triple(it.year, it.month, it.day_of_month) }.distinct().map { (y, m, d) ->
            EventDay(Calendar.getInstance().apply { clear(); set(y, m - 1, d) }, android.R.drawable.presence_online)
        }

    /**
     * Runs from midnight on the first of month0 to midnight on the first of the next month.
     * clear() drops the current time of day, and add rolls December into January of the next year.
     * For example, month0 = 1 gives February 1 to March 1.
     */
    private fun monthWindow(month0: Int, year: Int): Pair<Date, Date> {
        val start = Calendar.getInstance().apply { clear(); set(year, month0, 1) }
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        return Pair(start.time, end.time)
    }
}
