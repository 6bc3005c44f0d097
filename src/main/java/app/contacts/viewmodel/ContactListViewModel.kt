/*
 * Serves the contact list screen. The contact list and a status channel are created lazily and
 * cached. reportError runs RefreshContactTask in an IO coroutine, with a BackgroundTask that
 * carries the error and the status LiveData. The contact list is read from the database DAO, so it
 * updates as rows are inserted or deleted elsewhere.
 */
package app.contacts.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts.data.BackgroundTask
import app.contacts.data.RefreshContactTask
import app.contacts.repository.ContactRepository as ContactDatabaseRepository
import com.ixvetra.mSecure.mailclient.model.IMailError
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContactListViewModel(private val context: Context) : ViewModel() {

    private var contactsLiveData: LiveData<List<Contacts>>? = null
    private var statusLiveData: MutableLiveData<Any>? = null
    val contacts: LiveData<List<Contacts>>
        get() {
            if (contactsLiveData == null) {
                val contactRepository = ContactDatabaseRepository.getInstance(context)
                // The DAO query is fetched once and cached, so every observer shares one LiveData.
                contactsLiveData = contactRepository.database.contactDao().allContacts
            }
            return contactsLiveData as LiveData<List<Contacts>>
        }
    val status: MutableLiveData<*>
        get() {
            if (statusLiveData == null) {
                // Created on first read; until then statusLiveData stays null.
                statusLiveData = MutableLiveData<Any>()
            }
            return statusLiveData!!
        }

    fun reportError(iMailError: IMailError, context: Context) {
        // Passes the backing field, not the status getter, so if status was never read the task
        // gets a null LiveData; the UI must read status first to receive updates.
        val contactBackgroundTask = BackgroundTask(statusLiveData)
        contactBackgroundTask.mailError = iMailError
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // This BackgroundTask has no context, so the context is handed to RefreshContactTask
            // separately.
            RefreshContactTask(contactBackgroundTask, context).execute()
        }
    }

    /**
     * Always builds a ContactListViewModel, whatever modelClass is requested.
     */
    class ContactListViewModelFactory(private val mContext: Context) :
        ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ContactListViewModel(mContext) as T
        }
    }
}
