/*
 * Turns a fetched meeting message into a MeetingEventModel with a body preview, a location and a
 * display timestamp, then posts it to meetingData. Failures post nothing.
 */
package app.mail.preview

import app.common.util.AppUtils.formatDateSlash
import app.common.util.AppUtils.formatTimeAmPm
import app.common.util.AppUtils.parseUtcDateTime
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.EventMessage
import com.microsoft.graph.models.extensions.Message
import com.ixvetra.mSecure.mailclient.model.MeetingEventModel

public class MeetingEventCallback(val viewModel: MailPreviewViewModel) : ICallback<Message> {
    override fun success(t: Message?) {
        val message = t as Message
        // Throws ClassCastException if the message is not an EventMessage. The success handler
        // does not catch it.
        val eventMessage = message as EventMessage
        val startDate = if (eventMessage.event.start != null) {
            // Drops the fractional seconds before parsing, so yyyy-MM-ddTHH:mm:ss.fffffff becomes
            // yyyy-MM-ddTHH:mm:ss.
            eventMessage.event.start.dateTime.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            ""
        }
        val endDate = if (eventMessage.event.end != null) {
            eventMessage.event.end.dateTime.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        } else {
            ""
        }
        val location = if (eventMessage.event?.location != null) {
            eventMessage.event.location.displayName
        } else "(no location)"
        val bodyPreview = eventMessage.event.bodyPreview
        // Despite its name, timeZone holds the time range, such as "start - end", formatted with
        // AM/PM.
        val timeZone = formatTimeAmPm(parseUtcDateTime(startDate)) + " - " + formatTimeAmPm(
                parseUtcDateTime(endDate))
        val timeStamp = formatDateSlash(parseUtcDateTime(startDate)) + " " + timeZone
        val meetingEventModel = MeetingEventModel()
        meetingEventModel.bodyPreview = bodyPreview
        meetingEventModel.location = location
        meetingEventModel.timeStamp = timeStamp
        viewModel.meetingData!!.postValue(meetingEventModel)
    }

    /**
     * Nothing is posted, so meetingData keeps whatever value it held before.
     */
    override fun failure(ex: ClientException) {
        // failures are ignored
    }


}
