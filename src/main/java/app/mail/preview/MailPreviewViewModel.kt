/*
 * Backs the mail preview screen: it decrypts the stored mail body, inlines embedded images, lists
 * the other attachments, loads meeting details, marks mail read, deletes mail and downloads or
 * opens attachments. The preview and meeting loads read the shared mailInformation field on IO
 * coroutines, so loadMailPreview or getMeetingEvent must set it first. Results reach the view
 * through lazily created LiveData objects posted from background threads, while Graph calls and
 * repository work run off the main thread. Only attachment-opening coroutines are children of
 * fileChooserJob, so onCleared cancels just those.
 */
package app.mail.preview

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.sqlite.db.SupportSQLiteStatement
import app.R
import app.common.util.AppUtils
import app.common.util.FileUtils
import app.common.util.UiHelper
import app.log.core.AppLogger
import app.mail.dao.AttachmentContentDaoImpl
import app.mail.repo.MailInfoRepository
import app.policy.PolicyManager
import app.security.crypto.AesCipher
import com.microsoft.graph.models.extensions.Message
import com.ixvetra.mSecure.mailclient.model.MailPreviewContent
import com.ixvetra.mSecure.mailclient.model.MeetingEventModel
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The suppression covers the unchecked cast to T in ViewModelFactory.create.
 */
@Suppress("UNCHECKED_CAST")
class MailPreviewViewModel(val mRepository: MailInfoRepository, var context: Context) :
    ViewModel() {

    //mutable data variable to notify the view when there is change in the data
    var previewData: MutableLiveData<MailPreviewContent>? = null
    /**
     * Created once by getMeetingEvent and filled from the meeting event callback.
     */
    var meetingData: MutableLiveData<MeetingEventModel>? = null
    /**
     * Created lazily by getProgress; nothing in this class posts values to it.
     */
    var progressData: MutableLiveData<Int>? = null
    /**
     * Shared state read with !! by the background loads and downloadAttachment, so any of them
     * throws if it runs before this is set.
     */
    var mailInformation: MailInformation? = null
    /**
     * Parent of every showFileChooser job, so cancelling it in onCleared stops pending attachment
     * work.
     */
    private val fileChooserJob = SupervisorJob()

    /**
     * This function creates new mutable data object and loads the data inside
     * @param mailInformation [MailInformation]
     * @return [MutableLiveData] of [MailPreviewContent]
     */
    fun loadMailPreview(mailInformation: MailInformation): MutableLiveData<MailPreviewContent> {
        // The field is overwritten on every call, but the load below starts only for the first
        // call, so a later call with another mail returns the existing LiveData without reloading.
        this.mailInformation = mailInformation
        if (previewData == null) {
            previewData = MutableLiveData()
            loadAttachmentData()
        }
        return previewData!!
    }


    /**
     * Runs on its own Job, not fileChooserJob, so onCleared does not cancel it.
     */
    fun loadAttachmentData() {
        val job = Job()
        CoroutineScope(job + Dispatchers.IO).launch {

            //load mail preview body content
            var previewBodyContent = AesCipher.decrypt(
                context,
                mRepository.getMailInfoField(mailInformation!!.conversationID)
            )
            //load attachment list for mail
            var attachmentList: MutableList<AttachmentContent>? =
                mRepository.getAttachments(mailInformation!!.conversationID)
            //check if data is available for the mail
            if (attachmentList != null && attachmentList.isNotEmpty()) {
                //mutable list to store all display-able attachments
                val listToDisplay = ArrayList<AttachmentContent>()
                //iterate over all attachments
                for (attachment in attachmentList) {
                    //handle inline attachment and all other attachment
                    if (attachment.isInlineAttachment == 1) {
                        //get contentBytes for inline image
                        var contentBytes = attachment.contentBytes
                        //check if inline image is available in DB else fetch from Graph API
                        try {
                            //make Graph API call if network is available and contentBytes is not available in DB
                            if (UiHelper.isNetworkAvailable(context) && AppUtils.isBlank(contentBytes)) {
                                // Graph is asked only when the network is up and the stored bytes
                                // are blank; on failure the catch below logs and the stored value
                                // is kept.
                                contentBytes =
                                    GraphApiHelper().getAttachmentById(
                                        mailInformation!!.conversationID,
                                        attachment.attachmentId
                                    ).rawObject.get("contentBytes").asString
                            }
                        } catch (e: Exception) {
                            AppLogger.log(
                                "MailPreviewViewModel",
                                "Exception -> ${e.localizedMessage}",
                                null
                            )
                        }
                        //append contentBytes to contentID against inline image source
                        val contentId = attachment.contentId
                        // String.replace swaps every occurrence, so a body citing cid:img1 twice
                        // gets both references turned into the same base64 data URI; blank bytes
                        // leave the cid reference untouched.
                        if (!AppUtils.isBlank(contentBytes)) {
                            //embed the inline image as a base64 data URI
                            previewBodyContent = previewBodyContent.replace(
                                "cid:$contentId",
                                "data:image/jpeg;base64,$contentBytes"
                            )
                        }
                    } else {
                        //attachment is not inline image, store it in MutableList to display it in mail preview
                        listToDisplay.add(attachment)
                    }
                }
                //create new mail preview content to display
                val mailPreviewData = MailPreviewContent()
                // The body now carries the inline images, while the list holds only non-inline
                // attachments, so inline ones never appear as separate items.
                mailPreviewData.previewBodyContent = previewBodyContent
                mailPreviewData.attachmentList = listToDisplay
                //post the result for listeners
                previewData!!.postValue(mailPreviewData)
            } else {
                //get attachment by part - if any
                GraphApiHelper().getAttachmentByPart(
                    mailInformation!!.conversationID,
                    AttachmentPreviewCallback(this@MailPreviewViewModel, previewBodyContent)
                )
            }
        }
    }

    /**
     * Runs only when the current mail is a meeting message; otherwise meetingData is never given a
     * value.
     */
    fun loadMeetingEvent() {
        val job = Job()
        CoroutineScope(job + Dispatchers.IO).launch {
            if (mailInformation!!.isMeetingMessageType) {
                fetchMessageEvent();
            }
        }
    }

    /**
     * Like loadMailPreview, the load starts only when meetingData is first created.
     */
    fun getMeetingEvent(mailInformation: MailInformation): MutableLiveData<MeetingEventModel> {
        // set before the load starts, which reads it on another thread
        this.mailInformation = mailInformation
        if (meetingData == null) {
            meetingData = MutableLiveData()
            loadMeetingEvent()
        }
        return meetingData!!
    }

    /**
     * The local read flag is always stored, but the folder refresh flag and the Graph update
     * happen only when the passed mail was unread, so marking an already read mail makes no
     * network call.
     */
    fun markAsRead(mailInformation: MailInformation) {
        val message = Message()
        // The Message sent to Graph carries only isRead set to true.
        message.isRead = true
        val job = Job()
        CoroutineScope(job + Dispatchers.IO).launch {
            mRepository.updateMailInfoFlag(mailInformation.conversationID, true)
            if (!mailInformation.isRead) {
                AppUtils.storeFlag(context, "IS_FOLDER_LIST_REFRESH", true)
                try {
                    GraphApiHelper().updateMessage(mailInformation.conversationID, message)
                } catch (e: java.lang.Exception) {
                    // A failed Graph update is printed and not retried; the local flag stays set.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This method gives the live data holding progress updates
     * @return [MutableLiveData] of Int progress
     */
    fun getProgress(): MutableLiveData<Int> {
        if (progressData == null) {
            progressData = MutableLiveData()
        }
        return progressData!!
    }

    fun reset() {
    }

    override fun onCleared() {
        fileChooserJob.cancel()
        super.onCleared()
    }

    /**
     * Called on the IO coroutine from loadMeetingEvent; the result arrives through
     * MeetingEventCallback.
     */
    fun fetchMessageEvent() {
        val graphApiHelper: GraphApiHelper = GraphApiHelper()
        graphApiHelper.getMessageEvent(mailInformation!!.conversationID, MeetingEventCallback(this))
    }

    /**
     * The labelled run block lets each failed check leave early with return@attachmentCheck while
     * still reaching the progress bar code below it.
     */
    fun showFileChooser(attachment: AttachmentContent, itemView: View) {
        val job = Job(fileChooserJob)
        CoroutineScope(job + Dispatchers.IO).launch {
            run attachmentCheck@{
                try {
                    val policyManager = PolicyManager.getInstance()
                    val mpIds = policyManager.mpids
                    var attachmentDownloadSize: String = ""
                    //policy holding the maximum attachment size
                    if (mpIds.contains(26)) {
                        // The limit is read only when policy id 26 is among the active ids;
                        // otherwise the string stays empty and no size check runs.
                        attachmentDownloadSize = PolicyManager.getInstance().getPolicyValue(26)
                    }
                    if(attachmentDownloadSize.isNotEmpty()) {
                        val fileSize = AppUtils.toMegabytes(attachment.fileSize)
                        // With a limit of "10" and an attachment converting to 12, the toast is
                        // posted and nothing is downloaded; a non-numeric limit throws here and
                        // ends in the catch below.
                        val downloadSize = Integer.valueOf(attachmentDownloadSize)
                        if(fileSize > downloadSize){
                            UiHelper.postToast(context.resources.getString(R.string.limit_exceeds),2000)
                            return@attachmentCheck
                        }
                    }
                    if (!isInAttachmentDirectory(attachment.attachmentName)) {
                        UiHelper.postToast(
                            "Downloading Failed",
                            2000
                        )
                        return@attachmentCheck
                    }
                    // A file already on disk is opened only when its length equals the stored
                    // fileSize; any other length means a partial or stale copy, so it is
                    // downloaded again.
                    if (File(FileUtils.getAttachmentDirectory(context), attachment.attachmentName).exists()) {
                        val deleteFileSize: Long =
                            File(FileUtils.getAttachmentDirectory(context), attachment.attachmentName).length()
                        if (deleteFileSize != attachment.fileSize.toLong()) {
                            downloadAttachment(attachment)
                        } else {
                            FileUtils.openFile(
                                context,
                                "${FileUtils.getAttachmentDirectory(context)}${File.separator}${attachment.attachmentName}"
                            )
                        }
                    } else {
                        downloadAttachment(attachment)
                    }
                } catch (e: Exception) {
                    UiHelper.postToast(
                        "Downloading Failed",
                        2000
                    )
                }
            }
            // After onCleared cancels fileChooserJob, isActive is false and the view is left
            // alone.
            if (isActive) {
                val progressbar = itemView.findViewById<View>(R.id.pb_attachment) as ProgressBar
                UiHelper.setViewVisibilityAsync(progressbar, View.GONE)
            }

        }
    }

    /**
     * Both paths are canonicalized, so "../x" resolves outside the directory and is rejected; a
     * name of "." equals the base path itself and also fails, since a trailing separator is
     * required.
     */
    private fun isInAttachmentDirectory(fileName: String?): Boolean {
        if (fileName.isNullOrEmpty()) return false
        val directory = FileUtils.getAttachmentDirectory(context)
        val basePath = File(directory, ".").canonicalPath
        val filePath = File(directory, fileName).canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * Blocking network, file and database work on the caller's thread; showFileChooser calls it
     * from an IO coroutine.
     */
    fun downloadAttachment(attachment: AttachmentContent) {
        // The directory check is repeated so direct callers are held to the same rule as
        // showFileChooser.
        if (!isInAttachmentDirectory(attachment.attachmentName)) {
            UiHelper.postToast(
                "Downloading Failed",
                2000
            )
            return
        }
        val graphApiHelper: GraphApiHelper = GraphApiHelper()
        val response = graphApiHelper.getAttachmentById(mailInformation!!.conversationID, attachment.attachmentId)
            // A response without contentBytes shows "Invalid Attachment" and saves nothing.
            if (response.rawObject.get("contentBytes") != null) {
                val base64EncodedString: String =
                    response.rawObject.get("contentBytes").getAsString()
                val bytes: ByteArray = FileUtils.decodeContent(base64EncodedString)
                if (!FileUtils.saveAttachmentFile(context, bytes, attachment.attachmentName)) {
                    UiHelper.postToast(
                        "Downloading Failed",
                        2000
                    )
                } else {
                    FileUtils.openFile(
                        context,
                        "${FileUtils.getAttachmentDirectory(context)}${File.separator}${attachment.attachmentName}"
                    )
                    // Updating the in-memory size and the stored size to the decoded byte count
                    // lets a later showFileChooser find a matching length and open the file
                    // without downloading.
                    attachment.fileSize = bytes.size
                    //store the downloaded file size for the attachment
                    val attachmentId = attachment.attachmentId
                    val length = bytes.size
                    val attachmentDao = mRepository.database.attachmentContentDao() as AttachmentContentDaoImpl
                    // Room's check that no suspending transaction is active before the blocking
                    // transaction below.
                    attachmentDao.database.assertNotSuspendingTransaction()
                    // Parameter 1 is the new length and parameter 2 the attachment id, bound as
                    // null when the id is null.
                    val statement: SupportSQLiteStatement = attachmentDao.updateFileSizeStatement.acquire()
                    statement.bindLong(1, length.toLong())
                    if (attachmentId == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, attachmentId)
                    }
                    attachmentDao.database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        attachmentDao.database.setTransactionSuccessful()
                    } finally {
                        // The finally block ends the transaction and returns the statement even
                        // when the update throws, so the acquired statement is always released.
                        attachmentDao.database.endTransaction()
                        attachmentDao.updateFileSizeStatement.release(statement)
                    }
                }
            } else {
                UiHelper.showToastOnMainThread(context, "Invalid Attachment", 2000)
            }
    }

    /**
     * Blank ids are ignored; otherwise the callback receives isNextCall and the id to handle the
     * outcome.
     */
    fun deleteMail(messageId: String, isNextCall: Boolean) {
        if (!AppUtils.isBlank(messageId)) {
            val graphApiHelper: GraphApiHelper = GraphApiHelper()
            graphApiHelper.deleteMailById(
                messageId,
                MessageActionCallback(this, isNextCall, messageId)
            )
        }
    }

    class ViewModelFactory constructor(private val mRepository: MailInfoRepository, private val mContext: Context) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * A new MailPreviewViewModel is returned for any requested class, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MailPreviewViewModel(this.mRepository, this.mContext) as T
        }
    }
}
