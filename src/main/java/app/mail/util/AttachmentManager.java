/*
 * Builds recipient lists and address strings for composing mail, and turns a message's attachments
 * into AttachmentContent records. Both processing methods replace the shared attachments list with
 * a new one and fill it while walking their input. They return the message body with its first
 * "<body" tag made content-editable. Inline items are also added to a message through
 * GraphApiHelper, using the caller's callback. The attachments field therefore holds the output of
 * the most recent processing call on the shared instance.
 */
package app.mail.util;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.models.extensions.Attachment;
import com.microsoft.graph.models.extensions.EmailAddress;
import com.microsoft.graph.models.extensions.Recipient;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.util.AppUtils;
import app.common.util.FileUtils;
import app.mail.dao.AttachmentContentDaoImpl;
import app.mail.repo.MailInfoRepository;

public class AttachmentManager {
    public static AttachmentManager instance = null;
    /**
     * Null until the first processing call. After that it is replaced, not cleared, by each
     * processInlineAttachments or processAttachments call.
     */
    public List<AttachmentContent> attachments = null;

    public static AttachmentManager getInstance() {
        if (instance == null) {
            instance = new AttachmentManager();
        }
        return instance;
    }

    /**
     * Splits on commas and passes each piece through AppUtils.removeWhitespace. Pieces that come
     * back empty are skipped. Each remaining piece becomes a Recipient holding only an address,
     * with no display name.
     */
    public List<Recipient> toRecipients(String recipientsSeparatedByComma) {
        String[] recipientSplit = recipientsSeparatedByComma.split(",");

        List<Recipient> recipients = new ArrayList();
        String[] addresses = recipientSplit;
        int length = recipientSplit.length;

        for(int i = 0; i < length; ++i) {
            String address = addresses[i];
            address = AppUtils.removeWhitespace(address);
            if (!address.isEmpty()) {
                Recipient recipient = new Recipient();
                EmailAddress emailAddress = new EmailAddress();
                emailAddress.address = address;
                recipient.emailAddress = emailAddress;
                recipients.add(recipient);
            }
        }

        return recipients;
    }

    /**
     * Joins with ", " the address of each entry, or its name when the address is null. Entries
     * with neither are left out, as are entries equal to the USER_NAME preference (ignoring case).
     * The separator is added only before the second and later kept items, so skipped entries leave
     * no stray commas.
     */
    public StringBuilder joinNames(List<EmailAddressDetails> emails) {
        StringBuilder toAddresses = new StringBuilder();
        if (emails != null && !emails.isEmpty()) {
            for(int i = 0; i < emails.size(); ++i) {
                // Fall back to the display name when there is no address
                String email = emails.get(i).getEmail();
                if (email == null) {
                    email = emails.get(i).getName();
                }

                if (email != null && !email.equalsIgnoreCase(AppUtils.readPreference("USER_NAME"))) {
                    if (toAddresses.length() > 0) {
                        toAddresses.append(", ");
                    }
                    toAddresses.append(email);
                }
            }
        }

        return toAddresses;
    }

    /**
     * Joins each entry's address in list order with ", " between them and nothing after the last.
     * A null or empty list gives an empty builder.
     */
    public StringBuilder joinEmails(List<EmailAddressDetails> emails) {
        StringBuilder toAddresses = new StringBuilder();
        if (emails != null && emails.size() > 0) {
            for(int i = 0; i < emails.size(); ++i) {
                if (i == emails.size() - 1) {
                    toAddresses.append(emails.get(i).getEmail());
                } else {
                    toAddresses.append(emails.get(i).getEmail() + ", ");
                }
            }
        }

        return toAddresses;
    }

    /**
     * Builds a reply-all list. If the only entry is the user's own address (the USER_NAME
     * preference), that address alone is returned. Otherwise to comes first unless it is the user,
     * followed by every entry that is neither the user nor to. Example: user u, to a, entries [u,
     * a, b] gives "a, b".
     */
    public StringBuilder joinEmailsExcluding(List<EmailAddressDetails> emails, String to) {
        String email = AppUtils.readPreference("USER_NAME");
        StringBuilder toAddresses = new StringBuilder();
        if (emails != null && !emails.isEmpty()) {
            if (emails.size() == 1 && emails.get(0).getEmail().equalsIgnoreCase(email)) {
                toAddresses.append(email);
                return toAddresses;
            }

            if (!to.equalsIgnoreCase(email)) {
                toAddresses.append(to);
            }

            for(int i = 0; i < emails.size(); ++i) {
                String emailId = emails.get(i).getEmail();
                if (!emailId.equalsIgnoreCase(email) && !emailId.equalsIgnoreCase(to)) {
                    if (toAddresses.length() > 0) {
                        toAddresses.append(", ");
                    }
                    toAddresses.append(emailId);
                }
            }
        }

        return toAddresses;
    }

    /**
     * Rebuilds attachments from the records returned by the DAO's findById for msgDate. Non-inline
     * records are listed as they are. Each inline record becomes a Graph Attachment and, when it
     * has a content id, is added to messageId. If the editable body lacks that content id, the
     * record's stored body replaces it, so the last such record decides the returned body. With no
     * stored records the result is an empty string, not msgBody.
     */
    public String processInlineAttachments(MailInfoRepository mailInfoRepository, String messageId, String msgBody, String msgDate, ICallback<Attachment> attachmentICallBack) {
        this.attachments = new ArrayList();
        List<AttachmentContent> attachmentContentList = ((AttachmentContentDaoImpl)mailInfoRepository.database.attachmentContentDao()).findById(msgDate);
        String msgBodyText = "";
        if (attachmentContentList != null && !attachmentContentList.isEmpty()) {
            msgBodyText = msgBody.replaceFirst("<body", "<body contenteditable='true' ");
            Iterator iterator = attachmentContentList.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    AttachmentContent recentAttachmentContent = (AttachmentContent)iterator.next();
                    if (recentAttachmentContent.getIsInlineAttachment() == 1) {
                        // Re-upload the stored inline attachment to the message
                        Attachment attachment = new Attachment();
                        attachment.isInline = true;
                        // The type, bytes and content id are written into the attachment's
                        // additional data, which the Graph SDK serializes alongside the declared
                        // fields.
                        attachment.additionalDataManager().put("@odata.type", new JsonPrimitive(recentAttachmentContent.getODataType()));
                        attachment.name = recentAttachmentContent.getAttachmentName();
                        if (recentAttachmentContent.getContentBytes() != null) {
                            attachment.additionalDataManager().put("contentBytes", new JsonPrimitive(recentAttachmentContent.getContentBytes()));
                        }

                        if (recentAttachmentContent.getContentId() != null) {
                            attachment.additionalDataManager().put("contentId", new JsonPrimitive(recentAttachmentContent.getContentId()));
                            // Only records with a content id are uploaded; that id is the one the
                            // body's cid: references use. Records without one are still listed but
                            // not sent.
                            new GraphApiHelper().addAttachmentToMessage(messageId, attachment, attachmentICallBack);
                            if (!msgBodyText.contains(recentAttachmentContent.getContentId())) {
                                msgBodyText = recentAttachmentContent.getMsgBody();
                            }
                        }

                        recentAttachmentContent.setFilePath("/data/user/0/com.ixvetra.msecure/app_mVault/" + recentAttachmentContent.getAttachmentName());
                        this.attachments.add(recentAttachmentContent);
                    } else {
                        this.attachments.add(recentAttachmentContent);
                    }
                }

                return msgBodyText;
            }
        } else {
            return msgBodyText;
        }
    }

    /**
     * Converts Graph attachments of msgId into AttachmentContent records. Inline items whose
     * content type contains image/ or application/octet-stream are fetched again by id and saved
     * through AppUtils.saveAttachmentMessage with the editable body. They are then added to msgId
     * and listed using the saved record. Every other item becomes a new record marked as loaded.
     */
    public String processAttachments(Context context, MailInfoRepository mailInfoRepository, List<Attachment> attachmentList, String msgBody, String msgId, ICallback<Attachment> attachmentICallBack) {
        this.attachments = new ArrayList();
        String msgBodyText = msgBody.replaceFirst("<body", "<body contenteditable='true' ");
        Iterator iterator = attachmentList.iterator();

        while(true) {
            while(true) {
                while(iterator.hasNext()) {
                    Attachment attachment = (Attachment)iterator.next();
                    if (attachment.isInline && attachment.contentType != null && (attachment.contentType.contains("image/") || attachment.contentType.contains("application/octet-stream"))) {
                        GraphApiHelper graphApiHelper = new GraphApiHelper();
                        Attachment sentAttachment = graphApiHelper.getAttachmentById(msgId, attachment.id);
                        String contentBytes = sentAttachment.getRawObject().get("contentBytes").getAsString();
                        String contentId = sentAttachment.getRawObject().get("contentId").getAsString();
                        AttachmentContent sentAttachmentDetails = AppUtils.saveAttachmentMessage(mailInfoRepository, sentAttachment, msgId, msgBodyText);
                        graphApiHelper.addAttachmentToMessage(msgId, sentAttachment, attachmentICallBack);
                        sentAttachmentDetails.setFilePath("/data/user/0/com.ixvetra.msecure/app_mVault/" + sentAttachmentDetails.getAttachmentName());
                        this.attachments.add(sentAttachmentDetails);
                    } else {
                        AttachmentContent attachmentContent = new AttachmentContent();
                        attachmentContent.setContentType(attachment.contentType);
                        attachmentContent.setId(msgId);
                        attachmentContent.setODataType(attachment.oDataType);
                        attachmentContent.setAttachmentName(attachment.name);
                        if (attachment.isInline) {
                            attachmentContent.setIsInlineAttachment(1);
                        } else {
                            // Non-inline files get a path in the attachment directory, e.g.
                            // directory + separator + "report.pdf". Inline items outside the
                            // branch above get no path.
                            attachmentContent.setFilePath(FileUtils.getAttachmentDirectory(context) + File.separator + attachment.name);
                            attachmentContent.setIsInlineAttachment(0);
                        }
                        attachmentContent.setLoadingComplete(true);
                        attachmentContent.setFileSize(attachment.size);
                        attachmentContent.setAttachmentId(attachment.id);
                        this.attachments.add(attachmentContent);
                    }
                }

                return msgBodyText;
            }
        }
    }
}
