/*
 * Execute ignores its argument and starts the view model's Google calendar event fetch.
 */
package calendar.viewmodel

class GoogleCalendarDataCoroutine(private val viewModel: CalendarViewModel)  {

     fun execute(result: Any?) {
         viewModel.fetchGoogleCalendarEvents()
    }
}
