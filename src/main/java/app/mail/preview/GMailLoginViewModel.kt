/*
 * Backs the Gmail mail screen by exposing Room-backed LiveData for folder mails and folder labels,
 * and by pulling messages and labels from the Gmail API into the local database. Reads are cached
 * per ViewModel: each load method queries the DAO once and then hands back the same object. Writes
 * go through coroutines in viewModelScope on Dispatchers.IO, so they are cancelled when the
 * ViewModel is cleared, and the UI learns of new data only through the observed LiveData.
 * getGMailFolderMails chooses between a full server fetch and a partial sync, using the stored
 * page-token record and the cached folder mails.
 */
package app.mail.preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.util.AppUtils
import app.common.util.UiHelper
import app.gmail.signin.GmailService
import app.mail.repo.MailInfoRepository
import app.mail.util.EmailParser
import app.mail.util.MailSyncManager
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Label
import com.ixvetra.mSecure.mailclient.model.GMailLabel
import com.ixvetra.mSecure.mailclient.model.IMailError
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class GMailLoginViewModel(var repository: MailInfoRepository?, var context: Context?) :
    ViewModel() {

    /**
     * Only ever posted to, with null when a server listing comes back empty.
     */
    private var mailsLiveData: MutableLiveData<Any>? = null
    private var folderMails: LiveData<List<MailInformation>>? = null
    private var folderLabelLiveData: LiveData<MailFolderLabel>? = null
    var folderLabel: MailFolderLabel? = null
    /**
     * Set by getGMailFolderMails and passed on by performPartialSync, so a partial sync reports
     * errors to the listener from the most recent folder request.
     */
    var mailErrorListener: IMailError? = null

    class Factory(
        // Provide a MailInfoRepository instance to the ViewModel
        private val repository: MailInfoRepository, private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Builds a GMailLoginViewModel whatever modelClass asks for, through an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GMailLoginViewModel(repository, context) as T
        }
    }

    @Throws(UserRecoverableAuthIOException::class)
    fun loadFolderMails(
        context: Context, folderName: String
    ): LiveData<List<MailInformation>>? {
        // The query is built once per ViewModel for the first folderName given. Later calls
        // return the same LiveData whatever folderName is.
        if (folderMails == null) {
            // The repository field is replaced with the shared instance from this context before
            // the query, and later methods use that instance.
            repository = MailInfoRepository.getInstance(context)
            folderMails = repository?.database?.mailInformationDao()
                ?.observeByInboxLabel(folderName)
        }
        // The Room LiveData runs its query lazily, once observed, and then re-emits whenever the
        // table changes.
        return folderMails
    }

    /**
     * Unlike the other loaders this reads the DAO on the caller's thread and caches a plain
     * snapshot. Setting the public folderLabel back to null forces a fresh read.
     */
    fun loadFolderLabel(context: Context): MailFolderLabel? {
        if (folderLabel == null) {
            repository = MailInfoRepository.getInstance(context)
            folderLabel = repository?.database?.mailFolderLabelDao()?.mailFolderLabel
        }
        return folderLabel
    }

    @Throws(UserRecoverableAuthIOException::class)
    fun loadFolderLabelLiveData(context: Context): LiveData<MailFolderLabel>? {
        // Saves made by fetchGMailLabels reach observers of this LiveData without another call
        // here.
        if (folderLabelLiveData == null) {
            repository = MailInfoRepository.getInstance(context)
            folderLabelLiveData =
                repository?.database?.mailFolderLabelDao()?.observeMailFolderLabel()
        }
        return folderLabelLiveData
    }

    @Throws(UserRecoverableAuthIOException::class)
    fun performPartialSync(folderType: String) {
        // The sync runs on the IO pool in viewModelScope, so clearing the ViewModel cancels a sync
        // still in progress.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MailSyncManager.getInstance().syncFolder(folderType, context, mailErrorListener)
            }
        }
    }

    /**
     * Property initializers run in declaration order during construction, so the Gmail client and
     * the user name come from the constructor's context and the stored "USER_NAME" preference
     * once, when the ViewModel is created.
     */
    var gmailService = GmailService.getInstance().getGmailService(context)
    var userName = AppUtils.readPreference("USER_NAME")

    /**
     * A full fetch is done when the folder has no stored page-token record, when that record has
     * no history id, or when the cached folder mails hold an empty list. Otherwise a partial sync
     * follows. Drafts use the draft-specific fetch, which takes no error listener.
     */
    @Throws(UserRecoverableAuthIOException::class)
    fun getGMailFolderMails(folderType: String, refresh: Boolean, iMailError: IMailError) {
        try {
            mailErrorListener = iMailError
            var mailList: MutableList<MailInformation> = ArrayList()
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val folderNextPageToken =
                        repository?.getFolderNextPageToken(folderType)
                    // A null record means this folder has never been listed from the server, so
                    // the label list is refreshed too.
                    if (folderNextPageToken == null) {
                        // fetchGMailLabels launches its own coroutine and returns at once, so the
                        // label refresh runs alongside the message fetch below rather than before
                        // it.
                        fetchGMailLabels(context!!, iMailError)
                        if (folderType.equals("Draft", ignoreCase = true)) {
                            MailInfoManager.getInstance(repository).getGMailDraftMessageFromServer(
                                folderType,
                                refresh, context
                            )
                        } else {
                            MailInfoManager.getInstance(repository).getGMailMessageFromServer(
                                folderType,
                                refresh, context, iMailError
                            )
                        }
                    } else {
                        var folderHistoryId = repository?.getFolderNextPageToken(folderType)
                            ?.folderHistoryId
                        if (folderHistoryId == null) {
                            fetchGMailLabels(context!!, iMailError)
                            if (folderType.equals("Draft", ignoreCase = true)) {
                                MailInfoManager.getInstance(repository).getGMailDraftMessageFromServer(
                                    folderType,
                                    refresh, context
                                )
                            } else {
                                MailInfoManager.getInstance(repository).getGMailMessageFromServer(
                                    folderType,
                                    refresh, context, iMailError
                                )
                            }
                        } else {
                            // If loadFolderMails was never called, or its LiveData has not emitted
                            // yet, mails is null and mails?.size is null, not 0. That case falls
                            // through to the partial sync.
                            var mails = folderMails?.value
                            if (mails?.size == 0) {
                                fetchGMailLabels(context!!, iMailError)
                                if (folderType.equals("Draft", ignoreCase = true)) {
                                    MailInfoManager.getInstance(repository)
                                        .getGMailDraftMessageFromServer(
                                            folderType,
                                            refresh, context
                                        )
                                } else {
                                    MailInfoManager.getInstance(repository)
                                        .getGMailMessageFromServer(
                                            folderType,
                                            refresh,
                                            context,
                                            iMailError
                                        )
                                }
                            } else {
                                performPartialSync(folderType)
                            }
                        }
                    }
                }
            }
        } catch (e: UserRecoverableAuthIOException) {
            e.printStackTrace()
        }
    }

    /**
     * Asks MailInfoManager whether a further page of results is stored for this folder, so callers
     * can decide whether to request more.
     */
    fun hasNextPageToken(folderType: String): Boolean {
        return MailInfoManager.getInstance(repository)
            .isNextTokenPresent(folderType, context)
    }

    //fetch server data
    //fetch list of message id , single message query for meta data
    //save data in db
    //live data display from db
    @Throws(UserRecoverableAuthIOException::class)
    fun getGMailMessageFromServer(mailFolderType: String, refresh: Boolean) {
        // count tracks position in the result list, including messages whose details came back
        // null.
        var count = 0
        val mailList: ArrayList<MailInformation> = ArrayList()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val resultMessageList =
                    MailInfoManager.getInstance(repository).listMessagesMatchingQuery(
                        context,
                        gmailService, userName, null, mailFolderType
                    )
                // The call returns message ids. Each id is then resolved one at a time into a
                // MailInformation by a separate request.
                if (resultMessageList.size > 0) {
                    for (message in resultMessageList) {
                        var mailInformation: MailInformation? =
                            MailInfoManager.getInstance(repository).getMailInformation(
                                message, null, mailFolderType, context
                            )
                        if (mailInformation != null) {
                            // Only the first listed message, and only on a non-refresh load,
                            // stores its history id in the folder record and in the "HISTORY_ID"
                            // preference. For ids [a, b, c] where a resolves to null, count is
                            // already 1 when b is handled, so no history id is stored on that
                            // pass.
                            if (count == 0 && !refresh) {
                                repository?.updateFolderHistoryId(
                                    mailFolderType,
                                    mailInformation.historyId
                                )
                                AppUtils.storeLong(
                                    "HISTORY_ID",
                                    mailInformation.historyId
                                )
                            }
                            mailInformation.setFolderName(mailFolderType ?: "INBOX")
                            mailList.add(mailInformation)
                        }
                        ++count
                    }
                    // The whole batch is saved in one call after the loop. Room observers of the
                    // folder then receive the new rows.
                    repository?.saveMailInformationList(mailList)
                } else {
                    mailsLiveData?.postValue(null)
                }
            }
        }
    }

    /**
     * Fetch list of Gmail labels, by default Gmail system labels and custom labels are listed.
     *
     * @return List of Labels.
     */
    @Throws(UserRecoverableAuthIOException::class)
    fun fetchGMailLabels(context: Context, iMailError: IMailError): ArrayList<GMailLabel> {
        val gMailLabelList = ArrayList<GMailLabel>()
        try {
            // With no network, nothing is launched and the list is returned as built.
            if (UiHelper.isNetworkAvailable(context)) {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            // The labels.list response holds ids and names only, which is why each
                            // label is fetched again in fillLabelCounts to get its counts.
                            val listLabelsResponse =
                                gmailService.users().labels().list(userName).execute()
                            if (listLabelsResponse != null) {
                            val labels = listLabelsResponse.labels
                                if (labels != null && labels.size > 0) {
                                    val mailFolderLabel = MailFolderLabel()
                                    for (label in labels) {
                                        // UNREAD is left out of the folder list, even though
                                        // setLabelDisplayName has a display name for it.
                                        if (!label.id.equals("UNREAD")) {
                                            val gMailLabel = GMailLabel()
                                            gMailLabel.setLabelId(label.id)
                                            gMailLabel.setLabelActualName(label.name)
                                            // One extra labels.get request is made per label, so n
                                            // labels cost n + 1 API calls on this IO coroutine.
                                            fillLabelCounts(
                                                gmailService, userName, label, gMailLabel
                                            )
                                            setLabelDisplayName(gMailLabel)
                                            gMailLabelList.add(gMailLabel)
                                        }
                                    }
                                    mailFolderLabel.mainFolder =
                                        EmailParser.getInstance().sortLabels(gMailLabelList)
                                    // The sign-out entry is appended after sorting, so it always
                                    // comes last in the main folder list.
                                    mailFolderLabel.mainFolder.add(MailInfoManager.signOutLabel(context))
                                    if (mailFolderLabel.mainFolder != null && mailFolderLabel.mainFolder.size > 0) {
                                        // Clearing before saving leaves one stored
                                        // MailFolderLabel. Because the clear only happens when the
                                        // new list is non-empty, an empty server response keeps
                                        // the previous labels.
                                        repository?.clearMailFolderLabels()
                                        repository?.saveMailFolderLabel(mailFolderLabel)
                                    }
                                }
                            }
                        } catch (exception: IOException) {
                            exception.printStackTrace()
                            // The error listener is called from the IO thread, not the main
                            // thread.
                            iMailError.onException(exception)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return gMailLabelList
    }


    /**
     * Maps Gmail system label names to display names. Any other name is title-cased on its first
     * character, so "WORK" becomes "Work" and "myProjects" becomes "Myprojects".
     */
    private fun setLabelDisplayName(fillLabelCounts: GMailLabel) {
        when (fillLabelCounts.labelActualName) {
            "INBOX" -> fillLabelCounts.labelName = "Inbox"
            "DRAFT" -> fillLabelCounts.labelName = "Draft"
            "TRASH" -> fillLabelCounts.labelName = "Trash"
            "SENT" -> fillLabelCounts.labelName = "Sent"
            "SPAM" -> fillLabelCounts.labelName = "Spam"
            "STARRED" -> fillLabelCounts.labelName = "Starred"
            "IMPORTANT" -> fillLabelCounts.labelName = "Important"
            "CATEGORY_PERSONAL" -> fillLabelCounts.labelName = "Personal"
            "CATEGORY_SOCIAL" -> fillLabelCounts.labelName = "Social"
            "CATEGORY_PROMOTIONS" -> fillLabelCounts.labelName = "Promotions"
            "CATEGORY_UPDATES" -> fillLabelCounts.labelName = "Updates"
            "CATEGORY_FORUMS" -> fillLabelCounts.labelName = "Forums"
            "UNREAD" -> fillLabelCounts.labelName = "Unread"
            else -> fillLabelCounts.labelName = fillLabelCounts.labelActualName.substring(
                0, 1
            ).uppercase() + fillLabelCounts.labelActualName.substring(1).lowercase()
        }
    }

    fun fillLabelCounts(
        gmail: Gmail,
        userName: String,
        label: Label?,
        gMailLabel: GMailLabel
    ): GMailLabel {
        // Fetch metadata about a specific label
        try {
            if (label != null) {
                val labelInformation = gmail.users().labels().get(userName, label.id).execute()
                if (labelInformation != null) {
                    // Label extends the client's JSON map, so containsValue matches any field
                    // equal to "SENT". For the SENT system label this means its id or name, and
                    // both counts are set to zero.
                    if (labelInformation.containsValue("SENT")) {
                        gMailLabel.totalUnreadCount = 0
                        gMailLabel.totalCount = 0
                    } else {
                        // The !! assertions throw if the response lacks counts. The catch below
                        // then leaves this label with whatever counts it already had.
                        gMailLabel.totalUnreadCount = labelInformation.messagesUnread!!
                        gMailLabel.totalCount = labelInformation.messagesTotal!!
                    }
                    println("Label " + label.name + " retrieved.")
                    println(labelInformation.toPrettyString())
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed, and the label is returned as given, so one bad label
            // does not stop the loop in fetchGMailLabels.
            e.printStackTrace()
        }
        return gMailLabel
    }
}
