/*
 * Loads Outlook contacts from the Graph API into local storage. It first asks for the contact
 * count, then requests that many contacts. Each Graph contact is mapped to a Contacts entity, and
 * the whole list is inserted in one call through ContactRepository. A zero count or any exception
 * posts null to repository.liveData.
 */
package app.contacts.data

import app.common.util.AppUtils
import app.common.util.UiHelper
import app.contacts.repository.ContactRepository
import com.microsoft.graph.http.GraphServiceException
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.Contacts
import kotlinx.coroutines.CoroutineScope
import app.log.core.AppLogger

class FetchOutlookContactsTask(private val repository: BackgroundTask) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {

        try {
            val graphApiHelper = GraphApiHelper()
            // The count comes from the @odata.count field of the raw response. When the response
            // or that field is null, nothing is inserted and nothing is posted.
            graphApiHelper.contactsCount.let {
                if (it != null && it.rawObject.get("@odata.count") != null) {
                    val contactCount: Int = it.rawObject.get("@odata.count").asInt
                    val contactList = ArrayList<Contacts>()
                    if (contactCount > 0) {
                        // The count is passed as the request size, and only currentPage of the
                        // result is mapped.
                        val graphApiContacts = graphApiHelper.getContacts(contactCount)
                        for (contact in graphApiContacts.currentPage) {
                            val basicContacts = Contacts()
                            basicContacts.resourceName = contact.id
                            basicContacts.firstName = contact.givenName
                            basicContacts.lastName = contact.surname
                            contact.birthday?.let {
                                basicContacts.birthday = AppUtils.formatDateSlash(it.time)
                            }
                            // businessPhones is stored as the list Graph returned, while the
                            // single mobilePhone becomes a one-element phoneNumber list.
                            contact.businessPhones?.let { basicContacts.businessPhoneNumber = it }

                            if (contact.mobilePhone != null) {
                                val phone = ArrayList<String>()
                                phone.add(contact.mobilePhone)
                                basicContacts.phoneNumber = phone
                            }
                            if (contact.emailAddresses != null) {
                                val emails = ArrayList<String>()
                                for (emailAddressList in contact.emailAddresses) {
                                    emails.add(emailAddressList.address)
                                }
                                basicContacts.emailAddress = emails
                            }
                            basicContacts.profileColor = UiHelper.getColorFromArray("400")
                            contactList.add(basicContacts)
                        }
                        // The insert runs only after the loop, so a failure while mapping any
                        // contact stores none of them.
                        ContactRepository.getInstance(repository.context)
                            .insertContacts(contactList)
                    } else repository.liveData?.postValue(null)
                }

            }
        } catch (exception: Exception) {
            // Every exception is logged. Graph service errors are also passed to handleGraphError
            // with the repository's context before null is posted.
            val TAG = repository.logTag
            exception.printStackTrace()
            AppLogger.log(TAG, "getOutlookContacts() :: Exception :" + exception, null)
            exception.printStackTrace()
            if (exception is GraphServiceException) {
                UiHelper.handleGraphError(repository.context, exception)
            }
            repository.liveData?.postValue(null)
        }

    }

}
