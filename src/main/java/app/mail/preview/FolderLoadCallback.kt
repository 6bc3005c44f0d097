/*
 * Handles the result of a folder's first message request. Each Message on the page becomes a
 * MailInformation and the list is saved through the owner's repository. A per-folder flag records
 * whether the server reported a further page. After saving, it hands control to the owner's
 * loadAllDeltaPages to obtain a delta link. On failure it only posts null to the owner's
 * completion state.
 */
package app.mail.preview

import app.common.util.AppUtils
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Message
import com.microsoft.graph.requests.extensions.IMessageCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation

// Stores the first page of a folder, then walks the delta pages to obtain the delta link
class FolderLoadCallback(private val owner: MailFolderViewModel, private val folderName: String) :
    ICallback<IMessageCollectionPage> {
    override fun success(iMessageCollectionPage: IMessageCollectionPage) {
        val mailInfoList = arrayListOf<MailInformation>()
        val messageList = (iMessageCollectionPage.currentPage)
        val hasNext = iMessageCollectionPage.rawObject.get("@odata.nextLink")
        // Resetting to false first clears a true left by an earlier load when this page has no
        // nextLink.
        AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT" + folderName, false)
        if (hasNext != null) {
            AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT" + folderName, true)
        }
        messageList.forEach { messages: Message ->
            mailInfoList.add(
                MailInfoManager.getInstance(owner.mRepository)
                    .getMailInformation(
                        owner.mContext,
                        messages, folderName
                    )
            )
        }
        owner.let {
            it.mRepository.saveMailInformationList(mailInfoList)
            it.loadAllDeltaPages(folderName)
        }
    }

    override fun failure(ex: ClientException) {
        owner.completionState!!.postValue(null)
    }
}
