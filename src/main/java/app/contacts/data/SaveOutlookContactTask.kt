/*
 * Creates one contact through the Graph API, then stores the local Contacts copy in
 * ContactRepository under the id Graph returned.
 */
package app.contacts.data

import app.contacts.repository.ContactRepository
import com.microsoft.graph.models.extensions.Contact
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope

class SaveOutlookContactTask(
    private val repository: BackgroundTask,
    private val contact: Contact,
    private val contacts: Contacts
) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {
        val graphApiHelper = GraphApiHelper()
        val contact1: Contact? = graphApiHelper.createContact(contact)
        // A null result from createContact throws here, so nothing is stored locally.
        contacts.resourceName = contact1!!.id
        ContactRepository.getInstance(repository.context).insertContact(contacts)

    }

}
