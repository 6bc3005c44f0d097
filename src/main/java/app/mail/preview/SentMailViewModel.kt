/*
 * Builds the preview of a sent mail from its body and its Graph attachments, and publishes it
 * through one LiveData. load starts background work on the IO dispatcher and returns that LiveData
 * at once; the value arrives later. fetchPreviewContent takes the body from its argument, or from
 * the decrypted stored body when that is empty. It records non-inline attachments, then lets
 * AttachmentManager resolve inline parts. If that gives a blank body, an asynchronous attachment
 * request with a callback posts the result instead.
 */
package app.mail.preview

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.common.util.AppUtils
import app.mail.dao.MailInformationDaoImpl
import app.mail.repo.MailInfoRepository
import app.mail.util.AttachmentManager
import app.resources.IdRes
import app.security.crypto.AesCipher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Attachment
import com.microsoft.graph.requests.extensions.IAttachmentCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailPreviewContent
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper

class SentMailViewModel(private val mRepository: MailInfoRepository, private val context: Context) : ViewModel() {

    /**
     * Shared by every load call, so a later call overwrites an earlier result. It is filled with
     * postValue because writers run on IO or callback threads.
     */
    private val previewContent: MutableLiveData<MailPreviewContent> = MutableLiveData()

    /**
     * The returned LiveData is usually still empty here; observers get the value when the
     * coroutine or callback posts it.
     */
    fun load(context: Context, currentMsgId: String, preMsgId: String, previousId: Int, msgBody: String): MutableLiveData<MailPreviewContent> {
        loadPreviewContent(context, currentMsgId, preMsgId, previousId, msgBody)
        return previewContent
    }

    fun loadPreviewContent(
        context: Context,
        msgId: String,
        preMsgId: String,
        previousId: Int,
        msgBody: String
    ) {
        // A new scope is made on each call and its Job is not kept, so callers cannot cancel or
        // await this work.
        CoroutineScope(Dispatchers.IO).launch {
            fetchPreviewContent(context, msgId, preMsgId, previousId, msgBody)
        }
    }

    suspend fun fetchPreviewContent(
        currentContext: Context,
        currentMsgId: String,
        prevMsgId: String,
        previousId: Int,
        mailBodyContent: String
    ) {
        var preMailContent = mailBodyContent
        var previewBody: String
        // An empty argument means the body comes from the stored, encrypted copy of prevMsgId. It
        // is decrypted with the ViewModel's context, not currentContext.
        if (preMailContent.isNullOrEmpty()) {
            val content = (MailInfoRepository.getInstance(currentContext).database.mailInformationDao() as MailInformationDaoImpl).getBodyContent(prevMsgId)
            preMailContent = AesCipher.decrypt(context, content)
        }
        // Attachment lookup errors are only printed, so the preview is still built without the
        // recorded attachment ids.
        try {
            val attachmentPage = GraphApiHelper().getAttachmentByPart(currentMsgId)
            attachmentPage?.let {
                it.currentPage?.let { list ->
                    if (!list.isEmpty()) {
                        list.forEach {
                            Log.d("====", "===== attachment id -> ${it.id}")
                            // Only non-inline attachments get their name-to-id mapping stored;
                            // inline parts are left to processInlineAttachments.
                            if (!it.isInline)
                                MailInfoRepository.getInstance(context).updateAttachmentField(it.name, it.id)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        previewBody = AttachmentManager.getInstance().processInlineAttachments(mRepository, currentMsgId, preMailContent, prevMsgId, createEmptyCallback())

        // A blank body means inline processing gave nothing usable, so the work falls through to
        // the callback path.
        if (!AppUtils.isBlank(previewBody)) {
            val previewContent = MailPreviewContent()
            previewContent.previewBodyContent = previewBody
            previewContent.attachmentList = attachmentsShownFor(previousId)
            this@SentMailViewModel.previewContent.postValue(previewContent)

        } else {
            GraphApiHelper().getAttachmentByPart(currentMsgId, createAttachmentCallback(currentMsgId, previousId, preMailContent))
        }
    }

    fun deleteAttachment(msgId: String, attachmentId: String) {
        CoroutineScope(Job() + Dispatchers.IO).launch {
            try {
                GraphApiHelper().deleteAttachmentById(msgId, attachmentId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used where AttachmentManager needs a callback but no result is wanted; failures are only
     * printed.
     */
    class EmptyAttachmentCallback : ICallback<Attachment> {
        override fun failure(ex: ClientException) {
            ex.printStackTrace()
        }

        override fun success(result: Attachment) {
            Log.d("", "")
        }
    }

    fun createEmptyCallback(): ICallback<Attachment> = EmptyAttachmentCallback()

    /**
     * Reply and reply-all show only entries whose isInlineAttachment is 1; other screens get the
     * whole list, which may be null. For example, three attachments with one flagged 1 give one
     * entry on reply and three otherwise.
     */
    private fun attachmentsShownFor(previousId: Int): List<AttachmentContent>? {
        val attachments = AttachmentManager.getInstance().attachments
        if (previousId != IdRes.ll_reply && previousId != IdRes.ll_reply_all)
            return attachments
        return attachments.orEmpty().filter { it.isInlineAttachment == 1 }
    }

    fun createAttachmentCallback(
        msgId: String,
        previousId: Int,
        mailBodyContent: String
    ): ICallback<IAttachmentCollectionPage> {
        return object : ICallback<IAttachmentCollectionPage> {
            /**
             * On failure the unprocessed body is still posted, with the attachment list left
             * unset.
             */
            override fun failure(ex: ClientException) {
                ex.printStackTrace()
                val previewContent = MailPreviewContent()
                previewContent.previewBodyContent = mailBodyContent
                this@SentMailViewModel.previewContent.postValue(previewContent)
            }

            override fun success(result: IAttachmentCollectionPage) {
                val attachmentList = result.currentPage
                val previewBody = AttachmentManager.getInstance().processAttachments(context, mRepository, attachmentList,
                    mailBodyContent, msgId, createEmptyCallback())
                val previewContent = MailPreviewContent()
                previewContent.previewBodyContent = previewBody
                previewContent.attachmentList = attachmentsShownFor(previousId)
                this@SentMailViewModel.previewContent.postValue(previewContent)
            }

        }
    }

    /**
     * Ignores modelClass and always builds a SentMailViewModel. If another class is requested, the
     * unchecked cast fails only where the caller uses the result.
     */
    class SentMailViewModelFactory(private val mRepository: MailInfoRepository, private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SentMailViewModel(mRepository, context) as T
        }
    }
}
