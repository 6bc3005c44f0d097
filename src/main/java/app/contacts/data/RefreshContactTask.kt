/*
 * Rebuilds the local contact table. It wipes every stored contact in one database transaction,
 * then reloads from Outlook or from the Google People API, chosen by the IS_OUTLOOK preference.
 * The Outlook path is handed to FetchOutlookContactsTask on a separate IO coroutine. The Google
 * path maps each Person to a Contacts entity inline and inserts the whole list through
 * ContactRepository. Empty or null results post null to repository.liveData, and an auth failure
 * goes to repository.mailError when one is set.
 */
package app.contacts.data

import android.content.Context
import app.common.util.UiHelper
import app.contacts.dao.ContactDaoImpl
import app.contacts.repository.ContactRepository
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.people.v1.model.Birthday
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log.core.AppLogger
import app.gmail.signin.GmailService

class RefreshContactTask(
    private val repository: BackgroundTask,
    private val context: Context
) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {
        // Clear all stored contacts before reloading them
        val contactDao =
            ContactRepository.getInstance(context).database.contactDao() as ContactDaoImpl
        // The DAO implementation's database and prepared delete statement are driven by hand here.
        // The check throws if this thread is already inside a suspending transaction.
        contactDao.__db.assertNotSuspendingTransaction()
        val statement = contactDao.__preparedStmtOfDeleteAllContacts.acquire()
        contactDao.__db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            contactDao.__db.setTransactionSuccessful()
        } finally {
            // Ending the transaction rolls back unless setTransactionSuccessful ran. The statement
            // is released back to the DAO even when the delete throws.
            contactDao.__db.endTransaction()
            contactDao.__preparedStmtOfDeleteAllContacts.release(statement)
        }
        // Both paths read repository.context, including FetchOutlookContactsTask and every
        // ContactRepository lookup below, so it is set before either path runs.
        repository.context = context
        // Read straight from the Ixvetra preferences file with false as the default, so a missing
        // key takes the Google path.
        val isOutlook = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getBoolean("IS_OUTLOOK", false)
        if (isOutlook) {
            AppLogger.log(
                repository.logTag,
                "insertContactInDB() :: get outlook contacts",
                null
            )
            // The fetch runs on a new IO coroutine with its own Job, so execute returns before
            // Outlook contacts are inserted. Cancelling the scope field does not stop the fetch.
            CoroutineScope(Job() + Dispatchers.IO).launch {
                FetchOutlookContactsTask(repository).execute()
            }
        } else {
            AppLogger.log(
                repository.logTag,
                "insertContactInDB() :: get GSuite contacts",
                null
            )
            try {
                // listContacts is called once for the null check and again for the data. A null
                // first result posts null to liveData.
                if (GmailService.getInstance().listContacts(repository.context) != null) {
                    val people = GmailService.getInstance().listContacts(repository.context)
                    if (people.size > 0) {
                        val list = ArrayList<Contacts>()
                        for (person in people) {
                            val contacts = Contacts()
                            contacts.profileColor = UiHelper.getColorFromArray("400")
                            contacts.resourceName = person.resourceName
                            contacts.eTag = person.etag
                            // Each name entry overwrites the previous one, so the last entry in
                            // the list supplies firstName and lastName.
                            if (person.names != null && !person.names.isEmpty()) {
                                for (names in person.names) {
                                    contacts.firstName = names.givenName
                                    contacts.lastName = names.familyName
                                }
                            }
                            if (person.emailAddresses != null && !person.emailAddresses.isEmpty()) {
                                val emails = ArrayList<String>()
                                for (emailAddress in person.emailAddresses) {
                                    emails.add(emailAddress.value)
                                }
                                contacts.emailAddress = emails
                            }
                            if (person.phoneNumbers != null && !person.phoneNumbers.isEmpty()) {
                                val phoneNumbers = ArrayList<String>()
                                val businessPhoneNumbers = ArrayList<String>()
                                val otherPhoneNumbers = ArrayList<String>()
                                for (phoneNumber in person.phoneNumbers) {
                                    // Entries with a null type are skipped. For types mobile, home
                                    // and work, the numbers land in phoneNumber, otherNumber and
                                    // businessPhoneNumber respectively; the match is exact and
                                    // case-sensitive.
                                    if (phoneNumber.type != null) {
                                        if (phoneNumber.type.equals("mobile")) {
                                            phoneNumbers.add(phoneNumber.value)
                                        } else if (phoneNumber.type.equals("work")) {
                                            businessPhoneNumbers.add(phoneNumber.value)
                                        } else {
                                            otherPhoneNumbers.add(phoneNumber.value)
                                        }
                                    }
                                }
                                // All three lists are assigned, even empty ones, whenever the
                                // person has at least one phone entry.
                                contacts.phoneNumber = phoneNumbers
                                contacts.businessPhoneNumber = businessPhoneNumbers
                                contacts.otherNumber = otherPhoneNumbers
                            }
                            if (person.birthdays != null && !person.birthdays.isEmpty()) {
                                val birthdays: List<Birthday> = person.birthdays
                                if (!birthdays.isEmpty()) {
                                    // Free text on the first birthday wins. Otherwise every entry
                                    // with a date is formatted in turn, and the last accepted one
                                    // is kept.
                                    if (birthdays[0].text != null) {
                                        contacts.birthday = birthdays[0].text
                                    } else {
                                        for (dd in birthdays) {
                                            if (dd.date != null) {
                                                val day = dd.date.day
                                                val month = dd.date.month
                                                val year = dd.date.year
                                                // A part equal to zero skips the date. A null day or
                                                // month is appended as "null"; a missing year is left
                                                // out, so day 5, month 3 with no year gives "5/3".
                                                if ((day == null || day != 0) && (month == null || month != 0) && (year == null || year != 0)) {
                                                    contacts.birthday =
                                                        StringBuilder()
                                                            .append(day)
                                                            .append("/")
                                                            .append(month)
                                                            .append(if (year != null) "/$year" else "").toString()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Only the first photo's URL is kept.
                            if (person.photos != null && !person.photos.isEmpty()) {
                                val photo: com.google.api.services.people.v1.model.Photo =
                                    person.photos[0]
                                contacts.profileUrl = photo.url
                            }
                            list.add(contacts)
                        }
                        // The whole mapped list is inserted at once, so an exception while mapping
                        // any person skips the insert and is only logged below.
                        ContactRepository.getInstance(repository.context).insertContacts(list)
                    } else {
                        // The empty case and the null case both post null, so observers of
                        // liveData still receive a result.
                        repository.liveData?.let {
                            if (it != null) {
                                repository.liveData?.postValue(null)
                            }
                        }
                    }
                } else {
                    repository.liveData?.let {
                        if (it != null) {
                            repository.liveData?.postValue(null)
                        }
                    }
                }
            } catch (e: UserRecoverableAuthIOException) {
                // The auth error is reported only when a mailError listener is set; otherwise it
                // is dropped without logging.
                if (repository.mailError != null) {
                    val TAG = repository.logTag
                    e.printStackTrace()
                    AppLogger.log(
                        TAG,
                        "getContactFromAPI() :: UserRecoverableAuthIOException :$e",
                        null
                    )
                    repository.mailError!!.onException(e)
                }
            } catch (e: Exception) {
                // Any other failure is only logged, and unlike the empty case, liveData receives
                // nothing.
                e.printStackTrace()
                val TAG = repository.logTag
                e.printStackTrace()
                AppLogger.log(TAG, "getContactFromAPI() :: Exception :$e", null)
            }
        }
    }

}
