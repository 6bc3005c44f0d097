/*
 * Serves a mail compose screen: it reads a conversation's attachments from the local repository
 * and uploads, updates and sends drafts and messages through the Gmail API. Every Gmail call first
 * writes the MimeMessage into a byte array, wraps it as "message/rfc822" media and executes the
 * request on the caller's thread, so callers must stay off the main thread. After a successful
 * call, the local mail store is brought in line by removing, deleting or saving records through
 * the repository and MailInfoManager.
 */
package app.mail.preview

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.util.AppUtils
import app.common.util.UiHelper
import app.mail.repo.MailInfoRepository
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Draft
import com.ixvetra.mSecure.mailclient.model.IAttachmentDownloadSuccess
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.mail.MessagingException
import javax.mail.internet.MimeMessage

class ComposeViewModel(var repository: MailInfoRepository?, var context: Context?):
    ViewModel() {

    /**
     * Kept as one instance, so every call to loadAttachment hands back the same LiveData and its
     * observers receive each newly loaded list.
     */
    private val attachmentsLiveData: MutableLiveData<List<AttachmentContent>>
    = MutableLiveData<List<AttachmentContent>>()
    var attachments: List<AttachmentContent>? = null

    fun  getAttachmentFromServer(information: MailInformation,
                                 attachmentContent: AttachmentContent,
                                 iAttachmentDownloadSuccess: IAttachmentDownloadSuccess
    ): AttachmentContent {
        var content = AttachmentContent()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val mailInfoManager = MailInfoManager.getInstance(repository)
                content = mailInfoManager.getAttachmentData(context, information, attachmentContent, iAttachmentDownloadSuccess)
            }
        }
        return content
    }

    fun loadAttachment(information: MailInformation): MutableLiveData<List<AttachmentContent>> {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The repository query runs on the IO dispatcher; the posting below runs only
                // after it returns, so observers get the freshly read list, or null if there is no
                // repository.
                attachments = repository?.getAttachmentsByMessage(information.getConversationID())
            }
            attachmentsLiveData.postValue(attachments)
        }
        return attachmentsLiveData
    }

    /**
     * Replaces the draft draftId on the server with the serialized message and stores the returned
     * draft locally; any exception is printed and turned into false.
     */
    fun updateDraft(service: Gmail, userId: String, draftId: String, updatedEmail: MimeMessage): Boolean {
        return try {
            val bytes = ByteArrayOutputStream()
            updatedEmail.writeTo(bytes)
            val encodedEmail = bytes.toByteArray()

            // Create the draft message
            val draft = Draft()
            val content = ByteArrayContent("message/rfc822", encodedEmail)
            val drafts = service.users().drafts()
            val draft1 = drafts.update(userId, draftId, draft, content).execute()
            MailInfoManager.getInstance(repository).saveDraftMessageInDB(draft1, context)
            System.out.println("draft id: " + draft1.id)
            System.out.println(draft1.toPrettyString())
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getAttachments(information: MailInformation): List<AttachmentContent> {
        // Runs on the calling thread; with a null repository or a null result, the !! throws
        // NullPointerException.
        return repository?.getAttachmentsByMessage(information.getConversationID())!!
    }

    @Throws(MessagingException::class, IOException::class)
    fun createDraft(service: Gmail, userId: String, email: MimeMessage, messageId: String): Boolean {
            // Create the draft message
            val draft = Draft()

        try {
            val bytes = ByteArrayOutputStream()
            email.writeTo(bytes)
            val encodedEmail = bytes.toByteArray()

            val content = ByteArrayContent("message/rfc822", encodedEmail)
            val drafts = service.users().drafts()
            val draft1 = drafts.create(userId, draft, content).execute()
            // The local store changes only when a key is given: the old record under messageId is
            // removed, then the new server draft is saved in its place.
            if (messageId.isNotEmpty()) {
                repository?.removeMailInfoByKey(messageId)
                MailInfoManager.getInstance(repository).saveDraftMessageInDB(draft1, context)
            }
            System.out.println("draft id: " + draft1.id)
            System.out.println(draft1.toPrettyString())
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Returns true only when Gmail reports the sent message carrying the "SENT" label; any
     * exception yields false.
     */
    fun sendMessage(service: Gmail, userId: String, email: MimeMessage, messageId: String): Boolean {

        try {
            val bytes = ByteArrayOutputStream()
            email.writeTo(bytes)
            val encodedEmail = bytes.toByteArray()

            val content = ByteArrayContent("message/rfc822", encodedEmail)
            val message = service.users().messages().send(userId, null, content).execute()
            System.out.println("Message id: " + message!!.id)
            System.out.println(message!!.toPrettyString())
            // Remove mailDB
            var success = false
            // The local record is removed whenever labels came back and a key was given, even when
            // "SENT" is missing from them.
            if (message.labelIds != null) {
                success = (message.labelIds as MutableList<String>?)?.contains("SENT")!!
                if (messageId.isNotEmpty()) {
                    repository?.removeMailInfoByKey(messageId)
                }
            }

            return success
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Setting draft.id makes Gmail send that existing draft with the supplied content. The result
     * is true whenever the request completes without an exception, whether or not the "SENT" label
     * is present.
     */
    fun sendDraft(service : Gmail, userId: String, draftId: String, email: MimeMessage): Boolean {
        try {
            val draft = Draft()
            val bytes = ByteArrayOutputStream()
            email.writeTo(bytes)
            val encodedEmail = bytes.toByteArray()
            val content = ByteArrayContent("message/rfc822", encodedEmail)
            draft.id = draftId
            val message = service.users().drafts().send(userId, draft, content).execute()
            if (message != null && message.labelIds != null && message.labelIds.contains("SENT")) {
                // After a confirmed send, the stored page token is cleared and the local copy
                // keyed by the draft id is deleted.
                AppUtils.storeString("NEXT_PAGE_TOKEN", "")
                repository?.deleteMailInfoByKey(draftId)
            }
            System.out.println("Draft with ID: $draftId sent successfully.")
            System.out.println("Draft sent as Message with ID: " + message!!.id)
            return  true;
        } catch (e: Exception) {
            // Handle authorization issues
            if (e is UserRecoverableAuthIOException) {
                // Only an auth error whose cause message equals "badauthentication", ignoring
                // case, clears the stored preference flag and tells the user to sign in again;
                // other errors are only printed.
                if (e.cause != null &&  e.cause?.message?.equals("badauthentication", true) == true) {
                    AppUtils.storeFlag(context, "isPreferenceSet", false)
                    UiHelper.showToastOnMainThread(context, "You are not authorised. Please reenter into the mail", Toast.LENGTH_SHORT)
                }
            }
            e.printStackTrace()
        }
        return  false;
    }

    class ComposeViewModelFactory(
        private val repository: MailInfoRepository,
        private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked because create ignores modelClass and always builds a
         * ComposeViewModel from the factory's repository and context.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComposeViewModel(repository, context) as T
        }
    }
}
