/*
 * Builds the preview of a mail from its attachment list. Inline image or octet-stream attachments
 * are fetched one at a time, and their base64 bytes replace the matching cid: references in the
 * HTML body. Other attachments are saved to file, and those that are not inline are collected for
 * display. On success or failure, one MailPreviewContent is posted to the view model's
 * previewData, so the preview always gets a body.
 */
package app.mail.preview

import app.common.util.UiHelper.handleGraphError
import app.common.util.AppUtils.saveAttachmentMessage
import app.common.util.AppUtils.saveAttachmentWithFile
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.Attachment
import com.microsoft.graph.requests.extensions.IAttachmentCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailPreviewContent
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper

/**
 * constructor of AttachmentPreviewCallback
 * @param viewModel view model of the mail preview
 * @param body of mail
 */
class AttachmentPreviewCallback(val viewModel: MailPreviewViewModel, val body: String) : ICallback<IAttachmentCollectionPage> {

    /**
     * Only currentPage is read. Any later pages of the collection are not requested here.
     */
    override fun success(t: IAttachmentCollectionPage?) {
        // Each inline image rewrites the result of the previous one, so all replacements build up
        // in htmlBody.
        var htmlBody = body
        val iAttachmentCollectionPage = t as IAttachmentCollectionPage
        val attachmentList = iAttachmentCollectionPage.currentPage
        val attachments = ArrayList<AttachmentContent>()
        for (attachment: Attachment in attachmentList) {
            try {
                // A null contentType makes this test false, so such an attachment takes the
                // save-to-file branch.
                if (attachment.isInline && attachment.contentType != null && (attachment.contentType.contains("image/") || attachment.contentType.contains("application/octet-stream"))) {
                        val graphApiHelper = GraphApiHelper()
                    // This fetch returns the full attachment, whose raw JSON holds the
                    // contentBytes and contentId fields read below.
                    val mailAttachmentContent = graphApiHelper.getAttachmentById(viewModel.mailInformation!!.conversationID,
                            attachment.id)
                        val imageContent = mailAttachmentContent.rawObject.get("contentBytes").asString
                        val contentId = mailAttachmentContent.rawObject.get("contentId").asString
                    // Every occurrence is replaced. For example, src="cid:img1" with contentId
                    // img1 becomes src="data:image/jpeg;base64,<contentBytes>".
                    val updatedBody = htmlBody.replace("cid:$contentId", "data:image/jpeg;base64,$imageContent")
                    try {
                        // Save failures are caught here on their own, so the body is still updated
                        // with the inline image.
                        saveAttachmentMessage(viewModel.mRepository!!, mailAttachmentContent,
                                viewModel.mailInformation!!.conversationID, htmlBody)
                    } catch (exception : Exception){
                        exception.printStackTrace()
                    }
                    htmlBody = updatedBody
                } else {
                    val attachmentContent = saveAttachmentWithFile(viewModel.context, viewModel.mRepository!!, attachment, viewModel.mailInformation!!.conversationID)
                    // An inline attachment that is not an image or octet-stream is saved but left
                    // out of the displayed list.
                    if (!attachment.isInline) {
                        attachments.add(attachmentContent)

                    }
                }
            } catch (exception: Exception) {
                // A failing attachment is skipped, and the loop goes on with the rest.
                exception.printStackTrace()
            }

        }
        val mailPreviewContent = MailPreviewContent()
        mailPreviewContent.previewBodyContent = htmlBody
        mailPreviewContent.attachmentList = attachments
        // postValue lets this run off the main thread, and the LiveData delivers the result to
        // observers on the main thread.
        viewModel.previewData!!.postValue(mailPreviewContent)

    }

    override fun failure(ex: ClientException) {
        val mailPreviewContent = MailPreviewContent()
        handleGraphError(viewModel.context, ex)
        mailPreviewContent.previewBodyContent = body
        viewModel.previewData!!.postValue(mailPreviewContent)
    }


}
