/*
 * Deletes one contact by id, first remotely and then locally. The IS_OUTLOOK preference chooses
 * between the Graph API helper and the repository's deleteContact2.
 */
package app.contacts.data

import android.content.Context
import app.common.util.AppUtils
import app.contacts.repository.ContactRepository
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import kotlinx.coroutines.CoroutineScope

class DeleteContactTask(
    private val repository: BackgroundTask,
    private val context: Context,
    private val contactId: String
) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {
        val isOutlook =
            AppUtils.readBooleanPreference(context, "IS_OUTLOOK")
        if (isOutlook) {
            GraphApiHelper().deleteContact(contactId)
        } else {
            repository.deleteContact2(contactId)
        }
        // The local delete uses repository.context, not the context passed to this task.
        ContactRepository.getInstance(repository.context).deleteContact(contactId)
    }
    
}
