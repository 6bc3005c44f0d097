/*
 * Backs a mail folder screen with a cached observable list of one folder's stored messages and
 * decides whether to pull a full listing from the Gmail API or run a partial sync.
 * getMessageFromServer reads the folder's stored token record and does a full fetch when there is
 * no record, no history id, or a loaded but empty list; otherwise it calls performPartialSync.
 * Full fetches run on the IO dispatcher in viewModelScope, save converted messages through the
 * repository and post null to the status LiveData when the server returns nothing.
 * getFolderMessages and getStatus should be called first, since the empty-list check and the null
 * post use the fields they set.
 */
package app.mail.preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import app.common.util.AppUtils
import app.gmail.signin.GmailService
import app.mail.dao.MailInformationDaoImpl
import app.mail.repo.MailInfoRepository
import app.mail.util.MailSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GMailFolderViewModel(
    var repository: MailInfoRepository?,
    var context: Context?
) : ViewModel() {

    /**
     * Set once by getFolderMessages and then reused, so it keeps observing the first folder it was
     * asked for.
     */
    private var folderLiveData: LiveData<List<MailInformation>>? = null
    /**
     * Created only by getStatus; until then the fetch methods' postValue calls do nothing because
     * of the safe call.
     */
    private var status: MutableLiveData<Any?>? = null

    fun getFolderMessages(context: Context, folderName: String): LiveData<List<MailInformation>>? {
        // Only the first call queries the DAO, so folderName on later calls has no effect.
        if (folderLiveData == null) {
            val db = MailInfoRepository.getInstance(context).database
            // The cast is there because observeByFolderNameSorted is called on the
            // MailInformationDaoImpl type rather than on the value returned by
            // mailInformationDao().
            val dao = db.mailInformationDao() as MailInformationDaoImpl
            folderLiveData = dao.observeByFolderNameSorted(folderName)
        }

        return folderLiveData
    }

    /**
     * Launches a coroutine that hands the folder to MailSyncManager on the IO dispatcher and does
     * not wait for it.
     */
    fun performPartialSync(folderId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MailSyncManager.getInstance().syncFolder(folderId, this@GMailFolderViewModel.context, null)
            }
        }
    }

    fun getMessageFromServer(folderId: String, pagingEnabled: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val folderNextPageTokenDB = repository?.getFolderNextPageToken(folderId)
                if (folderNextPageTokenDB == null) {
                    if (folderId.equals("DRAFT", ignoreCase = true)) {
                        getGMailDraftMessageFromServer(folderId, pagingEnabled)
                    } else {
                        getGMailMessageFromServer(folderId, pagingEnabled)
                    }
                } else if (folderNextPageTokenDB.folderHistoryId == null) {
                    if (folderId.equals("DRAFT", ignoreCase = true)) {
                        getGMailDraftMessageFromServer(folderId, pagingEnabled)
                    } else {
                        getGMailMessageFromServer(folderId, pagingEnabled)
                    }
                } else if (folderNextPageTokenDB.folderHistoryId != null) {
                    val liveData = folderLiveData
                    // The value stays null until the DAO query has emitted, and in that case a
                    // partial sync is chosen instead of a full fetch.
                    if (liveData != null && liveData.getValue() != null) {
                        val list = liveData.getValue()
                        // For example, a folder with a saved history id whose stored list is empty
                        // gets a full fetch, not a partial sync.
                        if (list != null && list.size == 0) {
                            if (folderId.equals("DRAFT", ignoreCase = true)) {
                                getGMailDraftMessageFromServer(folderId, pagingEnabled)
                            } else {
                                getGMailMessageFromServer(folderId, pagingEnabled)
                            }
                        } else {
                            performPartialSync(folderId)
                        }
                    } else {
                        performPartialSync(folderId)
                    }
                } else {
                    performPartialSync(folderId)
                }
            }
        }
    }

    /**
     * Creates the status LiveData on first call and returns the same instance afterwards.
     */
    fun getStatus(): MutableLiveData<Any?> {
        if (status == null) {
            status = MutableLiveData<Any?>()
        }
        return status as MutableLiveData<Any?>
    }

    fun hasNextPageToken(folderType: String): Boolean {
        return MailInfoManager.getInstance(repository).isNextTokenPresent(folderType, context)
    }

    /**
     * The user id and Gmail service are read on the calling thread before the IO coroutine starts.
     */
    fun getGMailDraftMessageFromServer(mailFolderType: String, pagingEnabled: Boolean) {
        val userId = AppUtils.readPreference("USER_NAME")
        val service = GmailService.getInstance().getGmailService(context)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val mailInfoList = ArrayList<MailInformation>()
                val draftList =
                    MailInfoManager.getInstance(repository).getDraftList(context, service, userId)
                if (draftList != null && draftList!!.size > 0) {
                    for (i in draftList!!.indices) {
                        val draft = draftList!!.get(i)
                        val mInfo = MailInfoManager.getInstance(repository).getMailInformation(
                            null,
                            draft,
                            mailFolderType, context
                        )
                        if (mInfo != null) {
                            // Only the first draft's history id is saved, and only when not
                            // paging. If that first draft converts to null, no history id is
                            // stored on that run.
                            if (i == 0 && !pagingEnabled) {
                                //always store last historyId
                                repository?.updateFolderHistoryId(mailFolderType, mInfo!!.historyId)
                            }
                            mInfo.folderName = mailFolderType
                            mailInfoList.add(mInfo)
                        }
                    }
                    //save message list
                    repository!!.saveMailInformationList(mailInfoList)
                } else {
                    // Posts null when the draft list is null or empty.
                    status?.postValue(null)
                }
            }
        }
    }

    @Throws(UserRecoverableAuthIOException::class)
    fun getGMailMessageFromServer(mailFolderType: String, pagingEnabled: Boolean) {
        val userId = AppUtils.readPreference("USER_NAME")
        val service = GmailService.getInstance().getGmailService(context)
        // Overwrites the constructor's repository with the singleton for this context, and later
        // calls use it too.
        repository = MailInfoRepository.getInstance(context)
        val mailInfoList = ArrayList<MailInformation>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val searchResponse = MailInfoManager.getInstance(repository)
                    .listMessagesMatchingQuery(context, service, userId, null, mailFolderType)
                // count goes up for every message, including those that convert to null, so the
                // history id is saved only if message 0 converts.
                var count = 0
                if (searchResponse.size > 0) {
                    for (message in searchResponse) {
                        val mInfo = MailInfoManager.getInstance(repository)
                            .getMailInformation(message, null, mailFolderType, context)
                        if (mInfo != null) {
                            if (count == 0 && !pagingEnabled) {
                                //always store last historyId
                                repository?.updateFolderHistoryId(mailFolderType, mInfo!!.historyId)
                                // The same history id is also kept as an app-wide long preference
                                // under HISTORY_ID.
                                AppUtils.storeLong("HISTORY_ID", mInfo!!.historyId)
                            }
                            if (mailFolderType != null) {
                                mInfo.folderName = mailFolderType
                            } else {
                                mInfo.folderName = "INBOX"
                            }
                            mailInfoList.add(mInfo)
                        }
                        count++
                    }
                    //save message list
                    repository!!.saveMailInformationList(mailInfoList)
                } else {
                    // Posts null when the query returns no messages.
                    status?.postValue(null)
                }
            }
        }
    }

    /**
     * Lets ViewModelProvider build the view model with constructor arguments.
     */
    class ViewModelFactory constructor(
        private val repository: MailInfoRepository,
        private val context: Context
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the factory always returns a GMailFolderViewModel through
            // an unchecked cast.
            return GMailFolderViewModel(repository, context) as T
        }
    }
}
