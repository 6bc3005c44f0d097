/*
 * Wraps Google People API contact calls and keeps the local contact store in step after a create.
 * Every method reads the lateinit context, so only instances built with the Context constructor
 * can call them; the no-arg and LiveData constructors leave it unset and would throw. Updates and
 * deletes act only on the remote side, and callers handle the local row.
 */
package app.contacts.data

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.contacts.repository.ContactRepository as ContactDatabaseRepository
import app.gmail.signin.GmailService
import com.google.api.services.people.v1.PeopleService
import com.google.api.services.people.v1.model.Person
import com.ixvetra.mSecure.mailclient.model.IMailError
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts

class BackgroundTask {

    /**
     * Filled in by callers such as ContactListViewModel.reportError before the task is handed to
     * RefreshContactTask.
     */
    var mailError: IMailError? = null

    var logTag = "Contact :: BackgroundTask : "

    lateinit var context: Context
    /**
     * Set only by the LiveData constructor, for tasks that report status instead of calling the
     * API.
     */
    var liveData: MutableLiveData<Any>? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    constructor()

    constructor(livedData: MutableLiveData<Any>?) : this() {
        this.liveData = livedData
    }

    suspend fun updateContact(person: Person, updatePersonFields: Set<String>) {
        try {
            val peopleService = GmailService.getInstance().getPeopleService(context)
            val fields = StringBuilder()
            // An empty set leaves fields as an empty string.
            if (updatePersonFields != null && updatePersonFields.size > 0) {
                var i = 0
                for (updateField in updatePersonFields) {
                    // Joins the names with commas and no trailing comma, so
                    // {"names","emailAddresses"} becomes "names,emailAddresses".
                    if (i == updatePersonFields.size - 1) fields.append(updateField) else fields.append(
                        "$updateField,"
                    )
                    i++
                }
            }
            // the local row keeps the new etag that a later update must send
            person.etag = peopleService.updateContact(person.resourceName, person).setUpdatePersonFields(
                fields.toString()
            ).execute().etag
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown after logging so ContactEditViewModel.updateContact2 can remove the local
            // row when the remote update fails.
            throw e
        }
    }

    suspend fun createContact2(person: Person, contacts: Contacts) {
        val peopleService: PeopleService.People = GmailService.getInstance().getPeopleService(context)
        val person2 = peopleService.createContact(person).execute()
        contacts.resourceName = person2.resourceName
        contacts.eTag = person2.etag
        // Runs only after the remote create succeeds, so the stored row always carries the
        // server's resourceName and etag; if execute throws, nothing is inserted.
        ContactDatabaseRepository.getInstance(context).insertContact(contacts)
    }

    fun deleteContact2(resourceName: String?) {
        val peopleService: PeopleService.People = GmailService().getPeopleService(context)
        // Removes only the remote contact; the local row is left as it is.
        peopleService.deleteContact(resourceName).execute()
    }
}
