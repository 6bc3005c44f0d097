/*
 * Keeps one mail folder's stored messages in step with the Graph service and exposes them to the
 * UI. With no stored delta link, fetchDeltaMessages requests the first page through
 * FolderLoadCallback, which saves it and calls loadAllDeltaPages to find and store a delta link.
 * Once a link exists, loads and refreshes apply only the changes since it. The UI reads rows from
 * the DAO by calling getMessagesByFolder and then messages, in that order. Because the failure
 * callbacks dereference completionState with !!, getCompletionState should create it before any
 * request finishes.
 */
package app.mail.preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.util.AppUtils
import app.mail.dao.MailInformationDaoImpl
import app.mail.repo.MailInfoRepository
import kotlinx.coroutines.Dispatchers
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Message
import com.microsoft.graph.requests.extensions.IMessageCollectionPage
import com.microsoft.graph.requests.extensions.IMessageDeltaCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MailFolderViewModel(
    internal val mRepository: MailInfoRepository, internal val mContext: Context
) : ViewModel() {

    /**
     * Assigned only on the first getMessagesByFolder call, so later calls with a different folder
     * still return the first folder's source.
     */
    private var messagesLiveData: LiveData<List<MailInformation>>? = null
    private var messagesData: MutableLiveData<List<MailInformation>>? = null
    internal var completionState: MutableLiveData<Any>? = null

    val messages: LiveData<List<MailInformation>>
        get() = messagesLiveData!!.switchMap { mList ->
            // Publish copies of the entries through a fresh MutableLiveData
            messagesData = MutableLiveData()
            messagesData?.setValue(mList.map {
                MailInformation(it)
            })
            return@switchMap messagesData
        }

    /**
     * Page size for non-draft delta requests; drafts are requested 50 at a time.
     */
    private val pageSize = 500

    /**
     * Builds the callback for loadMoreDataWorker. It stores the page and the next-page flag like
     * FolderLoadCallback but does not walk delta pages afterwards.
     */
    fun createMessageCallback(mailBoxType: String): ICallback<IMessageCollectionPage> {
        return object : ICallback<IMessageCollectionPage> {
            override fun success(iMessageCollectionPage: IMessageCollectionPage) {
                val mailInfoList = arrayListOf<MailInformation>()
                val messageList = (iMessageCollectionPage.currentPage)
                val hasNext = iMessageCollectionPage.rawObject.get("@odata.nextLink")
                AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT" + mailBoxType, false)
                if (hasNext != null) {
                    AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT" + mailBoxType, true)
                }
                messageList.forEach { messages: Message ->
                    mailInfoList.add(
                        MailInfoManager.getInstance(mRepository).getMailInformation(mContext, messages, mailBoxType)
                    )
                }
                mRepository.saveMailInformationList(mailInfoList)
            }

            override fun failure(ex: ClientException) {
                completionState!!.postValue(null)
            }
        }
    }

    fun loadMailMsgData(folderName: String) {
        // The Graph calls in fetchDeltaMessages run on an IO dispatcher, off the main thread.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            fetchDeltaMessages(folderName)
        }
    }

    fun refreshMailMsgData(folderName: String) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // MS GRAPH API - // TO REFRESH MAIL MESSAGES WE APPLY DELTA LINK(LOGIC)
            fetchDeltaMessages(folderName)
        }
    }

    /**
     * With a stored delta link, fetches one page of changes since that link: 50 entries for a
     * folder named drafts in any letter case, pageSize otherwise. It applies each entry, then
     * saves the page's new delta link and posts completion. Without a link it starts a full first
     * load instead.
     */
    fun fetchDeltaMessages(folderName: String) {
        val deltaLink = MailInfoManager.getInstance(mRepository).getDeltaLink(folderName)
        if (!AppUtils.isBlank(deltaLink)) {
            try {
                val graphApiHelper = GraphApiHelper()
                val iteratorPage: IMessageDeltaCollectionPage? = when (folderName.lowercase()) {
                    "drafts" -> {
                        graphApiHelper.getUpdatedDraftMessage(folderName, deltaLink, 50)
                    }
                    else -> {
                        graphApiHelper.getUpdatedMailList(folderName, deltaLink, pageSize)
                    }
                }
                if (iteratorPage != null) {
                    val nDeltaLink = iteratorPage.deltaLink()
                    // The new link is stored after the entries below are applied. If one fails,
                    // the next refresh starts from the previous link.
                    iteratorPage.currentPage.forEach { mailMsg: Message ->
                        // CHECK MSG HAS REMOVED TAG OR NOT
                        if (mailMsg.rawObject.get("@removed") != null) {
                            // Entries flagged as removed are deleted by id; all others are fetched
                            // again in full by id before being converted and saved.
                            mRepository.removeMailInfoByKey(mailMsg.id)
                        } else {
                            val msg: Message = graphApiHelper.getMessage(folderName, mailMsg.id)
                            val dat = MailInfoManager.getInstance(mRepository).getMailInformation(mContext, msg, folderName)
                            mRepository.saveMailInformation(dat)
                        }
                    }
                    if (nDeltaLink != null) {
                        MailInfoManager.getInstance(mRepository).updateDeltaLink(folderName, nDeltaLink)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posted whether or not the block above threw, since exceptions are only printed.
            completionState?.postValue(null)
        } else {
            // Completion is not posted on this path; FolderLoadCallback saves the page and starts
            // loadAllDeltaPages.
            GraphApiHelper().getOutlookMessagesByFolder(folderName, FolderLoadCallback(this, folderName))
        }
    }

    fun getCompletionState(): MutableLiveData<Any> {
        // Created lazily on the first call; callers observing completion must go through here.
        if (completionState == null) {
            completionState = MutableLiveData()
        }
        return completionState as MutableLiveData<Any>
    }

    fun loadMoreDataWorker(skipCount: Int, folderName: String) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // skipCount is passed unchanged to loadMoreMessagesByFolder, and the returned page is
            // stored by createMessageCallback.
            GraphApiHelper().loadMoreMessagesByFolder(skipCount, folderName, createMessageCallback(folderName))
        }
    }

    fun getMessagesByFolder(folderName: String): LiveData<List<MailInformation>>? {
        if (messagesLiveData == null) {
            messagesLiveData =
                (mRepository.database.mailInformationDao() as MailInformationDaoImpl).observeByFolderName(folderName)
        }
        return messagesLiveData
    }

    // Follows the delta pages until the server hands out a delta link, then stores it
    fun loadAllDeltaPages(mailBox: String) {
        // The first request is built from the date of the newest stored message in the folder;
        // later ones follow the nextLink from the previous page. The loop stops once a delta link
        // is stored, when a page comes back null, or when no nextLink was seen.
        try {
            var mNextLink = ""
            do {
                val latestMsg =
                    (mRepository.database.mailInformationDao() as MailInformationDaoImpl).getLatestByFolderName(
                        mailBox
                    )
                if (latestMsg != null) {
                    val msgDate = AppUtils.formatUtcDate(latestMsg.date)
                    val helper = GraphApiHelper()
                    val iteratorPage =
                        if (mNextLink.isEmpty()) {
                            helper.getOutlookMessagesDeltaLink(
                                mailBox, mNextLink, msgDate
                            )
                        } else {
                            helper.getOutlookMessagesDeltaLink(
                                mailBox, mNextLink
                            )
                        }

                    if (iteratorPage != null) {
                        if (iteratorPage.rawObject.get("@odata.nextLink") != null) {
                            mNextLink = iteratorPage.rawObject.get("@odata.nextLink").asString
                        }

                        if (iteratorPage.deltaLink() != null) {
                            val deltaToken = iteratorPage.deltaLink()
                            MailInfoManager.getInstance(mRepository).updateDeltaLink(mailBox, deltaToken)
                            break
                        }
                    } else {
                        break
                    }
                } else {
                    // With no stored message there is no date to start from, so completion is
                    // posted; on the first pass mNextLink is still empty and the loop ends.
                    getCompletionState().postValue(null)
                }
            } while (mNextLink.isNotEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
    }

    class Factory(private val mRepository: MailInfoRepository, private val mContext: Context) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored: the factory always builds a MailFolderViewModel with the
            // given repository and context.
            return MailFolderViewModel(mRepository, mContext) as T
        }
    }
}
