/*
 * Turns one page of calendar events from a Graph request into stored rows and posts the stored
 * list to the view model's live data. Multi-day all-day events are split into one all-day row per
 * day and saved at once. Every other event becomes a single day row, and these are saved together
 * after the loop. The repository is then read back and its all-day rows merged in before posting.
 * On failure the error is reported and the stored events are posted unchanged.
 */
package calendar.viewmodel

import android.text.format.DateFormat
import app.common.util.UiHelper
import app.common.util.AppUtils.normalizeIsoDateTime
import app.common.util.AppUtils.normalizedTimeMillis
import app.common.util.AppUtils.parseDateTime
import app.common.util.AppUtils.parseUtcDateTime
import app.common.util.AppUtils.formatTimeAmPm
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.http.GraphServiceException
import com.microsoft.graph.models.extensions.Event
import com.microsoft.graph.requests.extensions.IEventCollectionPage
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.AllDayCalendarEvents
import com.ixvetra.mSecure.mailclient.utilities.calendar.repositories.entities.CalendarEvents
import java.util.concurrent.TimeUnit

/**
 * Reads the repository, live data and context from the view model it is given.
 */
internal class EventsLoadCallback(private val viewModel: CalendarViewModel) : ICallback<IEventCollectionPage> {
    override fun failure(ex: ClientException) {
        ex.printStackTrace()
        if (ex is GraphServiceException)
            UiHelper.handleGraphError(viewModel.appContext, ex)
        else
            UiHelper.postToast("Something went wrong. Please try after some time", 2000)

        // Observers still get the stored events, so the screen is filled even when the request
        // fails.
        viewModel.eventsLiveData?.postValue(viewModel.repositoryInstance!!.events)
    }

    override fun success(result: IEventCollectionPage) {
        val response = result as IEventCollectionPage
        val curpage = response.currentPage
        val daywiseEventList: MutableList<CalendarEvents> = ArrayList()
        val allDayEvents: MutableList<AllDayCalendarEvents> = arrayListOf()

        for (event: Event in curpage) {

            // Stays 0 for timed events; set to 1 for all-day events of at most one day, which go
            // into the normal list flagged all-day.
            var isTwoWayevent = 0
            val eventCalendarData = CalendarEvents()
            val subject = event.subject

            if (event.isAllDay) {

                val startDate = parseDateTime(event.start.dateTime)
                val endDate = parseDateTime(event.end.dateTime)
                val startTimeMillis = normalizedTimeMillis(startDate)
                val durationMillis = normalizedTimeMillis(endDate) - startTimeMillis
                // Whole days, rounded down, between the normalized end and start times.
                val days = TimeUnit.MILLISECONDS.toDays(durationMillis)

                // Example: if the normalized start and end are three days apart, days is 3, so
                // rows are made for the start day plus 0, 1 and 2 days.
                if (days > 1) {
                    for (i in 0 until days) {
                        val alldayEvents = AllDayCalendarEvents()
                        val currentDate = java.util.Calendar.getInstance()
                        currentDate.timeInMillis = startTimeMillis
                        currentDate.add(java.util.Calendar.DAY_OF_MONTH, i.toInt())

                        alldayEvents.setEventId(event.id)
                        alldayEvents.setEventTime(parseUtcDateTime(event.start.dateTime))
                        alldayEvents.setLocation(event.location.displayName)
                        alldayEvents.setSubject(subject)
                        alldayEvents.setDay_of_month(currentDate.get(java.util.Calendar.DAY_OF_MONTH))
                        // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12.
                        alldayEvents.setMonth(currentDate.get(java.util.Calendar.MONTH) + 1)
                        alldayEvents.setYear(currentDate.get(java.util.Calendar.YEAR))
                        alldayEvents.setIsAllDay(1)
                        allDayEvents.add(alldayEvents)
                    }
                    // A copy is passed because the list is cleared next, leaving it empty for the
                    // next event.
                    viewModel.repositoryInstance!!.insertAllDayEvents(ArrayList(allDayEvents))
                    allDayEvents.clear()
                    // The multi-day event gets no row in daywiseEventList.
                    continue
                } else {
                    isTwoWayevent = 1
                }
            }

            // Start and end times are formatted from the UTC-parsed values, while the date fields
            // below use the normalized start string.
            val startTime = formatTimeAmPm(parseUtcDateTime(event.start.dateTime))
            val endTime = formatTimeAmPm(parseUtcDateTime(event.end.dateTime))
            val location = event.location.displayName
            val stDt = DateFormat.format("dd",
                parseDateTime(normalizeIsoDateTime(event.start.dateTime))).toString()
            // The "MM" pattern already gives 1 to 12, so no offset is added here, unlike the
            // all-day branch.
            val stMn = DateFormat.format("MM",
                parseDateTime(normalizeIsoDateTime(event.start.dateTime))).toString()
            val stYr = DateFormat.format("yyyy",
                parseDateTime(normalizeIsoDateTime(event.start.dateTime))).toString()

            eventCalendarData.setEventTime(parseUtcDateTime(event.start.dateTime))
            eventCalendarData.setEventId(event.id)
            eventCalendarData.setDay_of_month(stDt.toInt())
            eventCalendarData.setEndTime(endTime)
            eventCalendarData.setLocation(location)
            eventCalendarData.setStartTime(startTime)
            eventCalendarData.setSubject(subject)
            eventCalendarData.setMonth(stMn.toInt())
            eventCalendarData.setYear(stYr.toInt())
            eventCalendarData.setIsAllDay(isTwoWayevent)
            daywiseEventList.add(eventCalendarData)
        }

        // Only the all-day rows written in the loop were saved so far; this saves the rest of the
        // page.
        viewModel.repositoryInstance!!.insertEvents(daywiseEventList)
        // merge the stored all-day events into the stored event list
        var evts: List<CalendarEvents> = viewModel.repositoryInstance!!.events
        // Reading back from the repository means the posted list holds all stored events, not just
        // this page.
        val allEvents = viewModel.repositoryInstance!!.allDayEvents
        if (allEvents.isNotEmpty())
            // Merging is skipped when no all-day rows are stored.
            evts = viewModel.mergeAllDayEvents(evts, allEvents)
        viewModel.eventsLiveData?.postValue(evts)
    }
}
