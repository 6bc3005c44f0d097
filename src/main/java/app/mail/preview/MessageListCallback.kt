/*
 * Handles one Graph page of messages for a folder. success turns each message into a
 * MailInformation through MailInfoManager, saves the list in the repository and calls
 * finishMessageLoad with the folder id. failure posts null to messageLiveData.
 */
package app.mail.preview

import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.requests.extensions.IMessageCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import app.common.util.AppUtils

class MessageListCallback(private val viewModel: MailViewModel2?, private val folderId: String) : ICallback<IMessageCollectionPage> {

    override fun success(o: IMessageCollectionPage?) {

        val iMessageCollectionPage = o as IMessageCollectionPage

        val mailInformationList = ArrayList<MailInformation>()

        val hasMorePageObj = iMessageCollectionPage.rawObject.get("@odata.nextLink")

        // The flag is reset to false before the check so that a true left by an earlier page does
        // not remain. It turns true only when this page carries an @odata.nextLink.
        AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT", false)

        if (hasMorePageObj != null) {
            AppUtils.storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT", true)

        }

        for (message in iMessageCollectionPage.currentPage) {

            mailInformationList.add(MailInfoManager.getInstance(viewModel!!.repository).getMailInformation(viewModel.context, message, folderId))
        }

        viewModel!!.repository.saveMailInformationList(mailInformationList)
        viewModel.finishMessageLoad(folderId)

    }

    override fun failure(ex: ClientException) {
        viewModel!!.messageLiveData!!.postValue(null)
    }


}
