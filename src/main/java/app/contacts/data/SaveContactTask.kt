/*
 * Passes one People API Person together with its local Contacts entity to the repository's
 * createContact2; the task adds no other work.
 */
package app.contacts.data

import com.google.api.services.people.v1.model.Person
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope

class SaveContactTask(
    private val repository: BackgroundTask,
    private val person: Person,
    private val contacts: Contacts
) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {
        repository.createContact2(person, contacts)
    }

}
