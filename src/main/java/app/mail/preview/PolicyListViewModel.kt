/*
 * Gives the UI the stored mail policies as LiveData, read from the local database's policy DAO.
 * The query is created once per view model.
 */
package app.mail.preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.mail.dao.MailPolicyListDaoImpl
import app.mail.repo.MailInfoRepository
import com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData

class PolicyListViewModel : ViewModel() {

    private var policies: LiveData<List<MailPolicyListData>>? = null

    /**
     * Function to get all policies from local database
     * @param context context of application
     * @return [List] all policies
     */
    fun getPolicies(context: Context): LiveData<List<MailPolicyListData>> {
        // The LiveData is created on the first call only. Later calls return the same instance and
        // ignore their context.
        if (this.policies == null) {
            val repository = MailInfoRepository.getInstance(context)
            // The cast throws if the DAO is any type other than MailPolicyListDaoImpl.
            val mailPolicyDao = repository.database.mailPolicyListDataDao() as MailPolicyListDaoImpl
            this.policies = mailPolicyDao.observeAllPolicies()
        }

        return policies as LiveData<List<MailPolicyListData>>
    }
}
