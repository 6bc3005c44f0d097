/*
 * Reports the outcome of a Graph message request: success shows a "Draft Discarded" snackbar on
 * the view's app bar, and failure only logs the exception message at debug level.
 */
package app.mail.preview

import android.util.Log
import android.view.View
import app.common.util.UiHelper
import app.resources.IdRes
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Message

class DraftDiscardCallback(private val view:View):ICallback<Message>{

    override fun success(result: Message) {
        UiHelper.showSnackbar(view.findViewById(IdRes.app_bar_main_mail),"Draft Discarded")
    }

    override fun failure(ex: ClientException) {
        Log.d("Exception", "ex -> ${ex.message}")
    }
}
