/*
 * Lazily loads the contact policy list from the policy DAO and caches the LiveData. After the
 * first call, the mContext passed to later calls is ignored, and the same LiveData is returned.
 */
package app.contacts.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.contacts.repository.ContactRepository as ContactDatabaseRepository
import com.ixvetra.mSecure.mailclient.utilities.contacts.repositories.entities.ContactPolicyListData

class ContactPolicyViewModel : ViewModel() {

    private var policyLiveData: LiveData<List<ContactPolicyListData>>? = null
    fun getPolicies(mContext: Context): LiveData<List<ContactPolicyListData>> {
        if (policyLiveData == null) {
            val contactRepository = ContactDatabaseRepository.getInstance(mContext)
            policyLiveData = contactRepository.database.contactPolicyDao().allPolicies
        }
        return policyLiveData as LiveData<List<ContactPolicyListData>>
    }
}
