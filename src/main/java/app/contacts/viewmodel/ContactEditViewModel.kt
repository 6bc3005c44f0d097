/*
 * Creates and updates contacts on Google (People API) or Outlook (Microsoft Graph) in IO
 * coroutines and keeps the local contact store in step. Creates go through SaveContactTask or
 * SaveOutlookContactTask. Updates call the remote API first and rewrite the local row only on
 * success; any exception deletes the local row by resourceName instead. The factory passes in the
 * Context that BackgroundTask needs.
 */
package app.contacts.viewmodel

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.R
import app.contacts.data.BackgroundTask
import app.contacts.data.SaveContactTask
import app.contacts.data.SaveOutlookContactTask
import app.contacts.repository.ContactRepository as ContactDatabaseRepository
import com.google.api.services.people.v1.model.Person
import com.microsoft.graph.models.extensions.Contact
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContactEditViewModel(private val context: Context) : ViewModel() {
    fun createContact2(person: Person, contact: Contacts) {
        val contactBackgroundTask = BackgroundTask(context)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            SaveContactTask(contactBackgroundTask,person,contact).execute()
        }
    }

    fun updateContact2(person: Person, stringList: Set<String>, contacts: Contacts) {
        val contactBackgroundTask = BackgroundTask(context)
        // Unlike the create methods, this scope has no explicit Job, though each call still gets
        // its own scope.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                contactBackgroundTask.updateContact(person, stringList)
                // updateContact has already stored the new server etag in person, so copying it
                // here lets the next update send the current etag.
                contacts.eTag = person.etag
                ContactDatabaseRepository.getInstance(contactBackgroundTask.context)
                    .insertContact(contacts)
            } catch (e: Exception) {
                // Any failure, whether remote or local, drops the local row. It is re-read the
                // next time contacts are fetched.
                ContactDatabaseRepository.getInstance(contactBackgroundTask.context)
                    .deleteContact(contacts.resourceName)
            }
        }
    }

    object DismissOkListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, pos: Int) {
            di.dismiss()
        }
    }


    //For Outlook contacts
    fun outlookContactCreate2(contact: Contact, dbContacts: Contacts) //For Outlook contacts
    {
        val contactBackgroundTask = BackgroundTask(context)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            SaveOutlookContactTask(contactBackgroundTask,contact,dbContacts).execute()
        }
    }

    /**
     * The Graph update returns nothing that is copied back, so dbContacts is stored exactly as
     * passed.
     */
    fun outlookContactUpdate2(contactId: String, updateContact: Contact, dbContacts: Contacts) {
        val contactBackgroundTask = BackgroundTask(context)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val graphApiHelper = GraphApiHelper()
            try {
                graphApiHelper.updateContact(contactId, updateContact)
                // We then update DB
                ContactDatabaseRepository.getInstance(contactBackgroundTask.context)
                    .insertContact(dbContacts)
            } catch (e: Exception) {
                e.printStackTrace()
                // Same rule as the Google path: a failed update removes the local copy.
                ContactDatabaseRepository.getInstance(contactBackgroundTask.context)
                    .deleteContact(dbContacts.resourceName)
            }
        }
    }

    class ContactEditViewModelFactory(private val mContext: Context) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory always yields a ContactEditViewModel, and the
            // cast is unchecked.
            return ContactEditViewModel(mContext) as T
        }
    }

    /**
     * Uses the context argument, not the constructor's, so an Activity can be passed in to host
     * the dialog.
     */
    fun showError(message: String, context: Context) {
        val builder = AlertDialog.Builder(
            context, R.style.AlertDialogTheme
        )
        builder.setTitle(context.resources.getString(R.string.str_error))
        builder.setMessage(message)
        builder.setPositiveButton("OK", DismissOkListener)
        val dialog = builder.create()
        dialog.show()
    }

}
