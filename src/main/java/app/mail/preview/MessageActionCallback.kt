/*
 * Reports the outcome of a message action on progressData as a code from 1 to 4, chosen by success
 * or failure and by the offline flag.
 */
package app.mail.preview

import android.util.Log
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Message

class MessageActionCallback(val viewModel: MailPreviewViewModel, val offline: Boolean, val messageId: String) : ICallback<Message> {

    override fun failure(ex: ClientException) {
        Log.d("Exception", "ex -> " + ex.message)
        // A failure posts 3 when offline and 4 when online.
        viewModel.progressData!!.postValue(if (offline) 3 else 4)
    }

    override fun success(t: Message?) {
        val message = t as Message
        val progress = if (offline) {
            1
        } else {
            // Online success removes the local record for messageId first, then posts 2. Offline
            // success posts 1.
            viewModel.mRepository!!.removeMailInfoByKey(messageId)
            2
        }
        viewModel.progressData!!.postValue(progress)

    }
}
