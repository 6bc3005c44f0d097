/*
 * Keeps a month and year; execute ignores its argument and refreshes that month's events.
 */
package calendar.viewmodel

class LoadCalendarDataCoroutine(
    private val viewModel: CalendarViewModel,
    private val month: Int,
    private val year: Int
) {
    fun execute(result: Any?) {
        viewModel.refreshEventsForMonth(month, year)
    }
}
