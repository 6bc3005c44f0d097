/*
 * Pulls mail from Gmail through the Gmail API and converts Gmail or Microsoft Graph messages into
 * MailInformation rows, encrypting subject, body and preview with AesCipher before they reach the
 * repository. Message and draft listing fetches ten items per request and stores each folder's
 * next-page token in a FolderNextPageTokenDB row, so repeated calls walk forward through a folder;
 * the same rows also hold delta links. Attachment records are saved while a message is converted;
 * their bytes are fetched later, decoded from Base64url and written under the attachment directory
 * or a private temp directory after a path check. Background threads fill the shared
 * attachmentContents and inlineAttachment lists, which callers read back through the getters. The
 * decrypt helpers undo the encryption on the same three fields before display.
 */
package com.ixvetra.mSecure.mailclient.model;

import app.common.util.AppUtils;
import app.common.util.FileUtils;
import app.common.util.UiHelper;
import app.context.AppContext;
import app.gmail.signin.GmailService;
import app.mail.dao.FolderNextPageTokenDaoImpl;
import app.mail.repo.MailInfoRepository;
import app.mail.util.EmailParser;
import app.security.crypto.AesCipher;
import app.common.util.helper.ToStringHelper;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.Draft;
import com.google.api.services.gmail.model.Label;
import com.google.api.services.gmail.model.ListDraftsResponse;
import com.google.api.services.gmail.model.ListLabelsResponse;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;
import com.microsoft.graph.models.extensions.ItemBody;
import com.microsoft.graph.models.extensions.Recipient;
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent;
import com.ixvetra.mSecure.mailclient.repositories.entities.EmailAddressDetails;
import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MailInfoManager {

    /**
     * Lazily created by getInstance; the repository passed on the first call is kept and any
     * repository passed afterwards is ignored.
     */
    public static MailInfoManager _INSTANCE;
    public MailInfoRepository mRepository;
    /**
     * Collects attachments fetched on worker threads; cleared by removeAttachment and read through
     * getAttachmentContents.
     */
    public List<AttachmentContent> attachmentContents = new ArrayList<>();
    public MailInformation mailInformation;
    /**
     * Only inlineAttachment gets an initial list; attachmentContentList stays null until the list
     * variant of getAttachmentData runs its worker.
     */
    public List<AttachmentContent> attachmentContentList, inlineAttachment = new ArrayList<>();
    /**
     * Holds the attachment most recently fetched or saved by a worker, which is the one handed to
     * the download callback.
     */
    public AttachmentContent attachmentData = null;

    public MailInfoManager(MailInfoRepository repository) {
        this.mRepository = repository;
    }

    /**
     * No locking, so two threads making the first call at the same moment can each create an
     * instance; after that, every caller shares the same object and its attachment lists.
     */
    public static MailInfoManager getInstance(MailInfoRepository repository) {
        if (_INSTANCE == null) {
            _INSTANCE = new MailInfoManager(repository);
        }
        return _INSTANCE;
    }

    /**
     * Fetches one page of up to ten drafts, converts each draft through getMailInformation with
     * the given folder name and saves the converted ones in a single batch; the paging token is
     * advanced inside getDraftList.
     */
    public void getGMailDraftMessageFromServer(String foldername, Boolean nextPage, Context context) {
        Gmail service = GmailService.getInstance().getGmailService(context);
        String user = AppUtils.readPreference("USER_NAME");
        ArrayList<MailInformation> mailInformationList = new ArrayList<>();
        try {
            List<Draft> messages =
                getInstance(mRepository).getDraftList(context, service, user);
            // getDraftList can return null when the response has no drafts, so both null and empty
            // skip the save.
            if (messages != null && messages.size() > 0) {
                for (Draft message : messages) {
                    MailInformation mailInformation =
                        getInstance(mRepository).getMailInformation(null, message, foldername,
                            context);
                    // Drafts that failed to convert come back as null and are left out of the
                    // batch rather than aborting it.
                    if (mailInformation != null) {
                        mailInformation.setFolderName(foldername);
                        mailInformationList.add(mailInformation);
                    }
                }
                mRepository.saveMailInformationList(mailInformationList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the next page of up to ten messages for a label, converts and saves them, and
     * returns the saved list; it returns null when the page is empty or listing failed, and a
     * partial list if a later step throws.
     */
    public ArrayList<MailInformation> getGMailMessageFromServer(String foldername, Boolean nextPage,
        Context context, IMailError error) {
        ArrayList<MailInformation> mailInformationList = new ArrayList<>();
        try {
            Gmail service = GmailService.getInstance().getGmailService(context);
            String user = AppUtils.readStringPreference(context, "USER_NAME");
            List<Message> messages = null;
            // i counts every listed message, including ones that failed to convert, so the history
            // id is recorded only when the very first message converts.
            int i = 0;
            // Get the message and prepare it
            try {
                messages =
                    getInstance(mRepository).listMessagesMatchingQuery(context, service, user, null,
                        foldername);
            } catch (IOException e) {
                e.printStackTrace();
                // Listing errors reach the caller through error.onException; messages stays null,
                // so the method then returns null.
                if (error != null) error.onException(e);
            }
            if (messages != null && messages.size() > 0) {
                for (Message message : messages) {
                    MailInformation mailInformation =
                        getInstance(mRepository).getMailInformation(message, null, foldername,
                            context);
                    if (mailInformation != null) {
                        // The first message's history id is written both to the folder's stored
                        // history and to the HISTORY_ID preference.
                        if (i == 0) {
                            MailInfoRepository.getInstance(context).updateFolderHistoryId(foldername,
                                mailInformation.getHistoryId());
                            AppUtils.storeLong("HISTORY_ID", mailInformation.getHistoryId());
                        }
                        // A null folder name is treated as the inbox, matching the INBOX default
                        // used by listMessagesMatchingQuery.
                        if (foldername != null) {
                            mailInformation.setInboxLabel(foldername);
                        } else {
                            mailInformation.setInboxLabel("INBOX");
                        }
                        mailInformationList.add(mailInformation);
                    }
                    i++;
                }
                mRepository.saveMailInformationList(mailInformationList);
            } else {
                mailInformationList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mailInformationList;
    }

    /**
     * Converts a Microsoft Graph message into a MailInformation, encrypting subject, body and
     * preview so the result has the same at-rest form as converted Gmail messages.
     */
    public MailInformation getMailInformation(Context context,
        com.microsoft.graph.models.extensions.Message message, String foldername) {

        MailInformation mailInformation = new MailInformation();
        mailInformation.setFolderName(foldername);

        mailInformation.setConversationID(message.id);
        mailInformation.setRead(message.isRead);
        mailInformation.setDraft(message.isDraft);
        String subject = AesCipher.encrypt(context, message.subject);
        mailInformation.setSubject(subject);
        mailInformation.setWebLink(message.webLink);
        mailInformation.setAttachment(message.hasAttachments);
        // Any meetingMessageType key in the raw JSON marks the message as a meeting message,
        // whatever its value.
        if (message.getRawObject().get("meetingMessageType") != null) {

            mailInformation.setMeetingMessageType(true);
        } else {

            mailInformation.setMeetingMessageType(false);
        }
        Recipient senderIs = message.from;

        if (senderIs != null) {
            mailInformation.setFromName(message.from.emailAddress.name);
            mailInformation.setFromEmailAddress(message.from.emailAddress.address);
        }
        ItemBody body = message.body;
        // Bodies of one million characters or more are skipped, leaving bodyContent unset; a
        // 999,999-character body is still encrypted and stored.
        if (body != null && body.content.length() < 1000000) {
            String enBodyContent = AesCipher.encrypt(context, message.body.content);
            mailInformation.setBodyContent(enBodyContent);

        }

        mailInformation.setWebLink(message.webLink);

        if (message.receivedDateTime != null) {
            mailInformation.setDate(message.receivedDateTime.getTime());
        }

        // A blank preview is replaced with a fixed placeholder text, encrypted like a real
        // preview, so decryptMailInfo can handle every row the same way.
        if (!AppUtils.isBlank(message.bodyPreview)) {
            String enBodyPreview = AesCipher.encrypt(context, message.bodyPreview);
            mailInformation.setBodyPreview(enBodyPreview);
        } else {
            mailInformation.setBodyPreview(
                AesCipher.encrypt(context, "This message has no content"));
        }
        // Each recipient list becomes an empty list when the Graph field is null, never null
        // itself.
        mailInformation.setTo(getEmailAddressDetails(message.toRecipients));
        mailInformation.setBcc(getEmailAddressDetails(message.bccRecipients));
        mailInformation.setCc(getEmailAddressDetails(message.ccRecipients));

        mailInformation.setColor(UiHelper.getColorFromArray("400"));

        return mailInformation;
    }

    /**
     * Starts a worker that downloads one Gmail attachment and returns content at once; the worker
     * fills its bytes later, so the returned object is incomplete when it comes back.
     */
    public AttachmentContent getAttachmentData(Context context,
        MailInformation mailInformationData, AttachmentContent content,
        IAttachmentDownloadSuccess attachmentDownloadSuccess) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    if (mailInformationData != null) {

                        MessagePartBody attachment = null;
                        try {
                            Gmail service =
                                GmailService.getInstance().getGmailService(context);
                            // The account name of the signed-in Google account is used as the user
                            // id rather than the stored USER_NAME preference.
                            attachment = service.users().messages().attachments()
                                .get(GmailService.getInstance().getAccount().getAccount().name,
                                    content.getMessageId(), content.getId()).execute();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (attachment != null) {
                            content.setContentBytes(attachment.getData());
                        }

                        setAttachmentContents(content);

                        // The callback runs on the worker thread, and only when the bytes were
                        // decoded and written to disk.
                        if (downloadAttachmentData(content, context)) {
                            attachmentDownloadSuccess.onAttachmentDownload(content);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Loads a message's attachments on a worker thread and, after sleeping 700 ms, returns
     * attachmentContentList as it stands at that moment, which is either the list the worker has
     * already loaded or whatever an earlier call left there.
     */
    public List<AttachmentContent> getAttachmentData(MailInformation mailInformationData,
        boolean isAttachmentClick, boolean isInlineImage, IImageRefresh refreshImage,
        IAttachmentDownloadSuccess attachmentDownloadSuccess) {
        // The worker reads this shared field rather than the parameter, so a later call can change
        // which message a worker still running goes on to read.
        this.mailInformation = mailInformationData;
        Thread myThread = null;
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mailInformation != null) {
                        attachmentContentList = new ArrayList<>();
                        attachmentContentList = mRepository.getAttachmentsByMessage(
                            mailInformation.getConversationID());

                        // An attachment click refetches every stored attachment into
                        // attachmentContents; otherwise only inline images are fetched into
                        // inlineAttachment.
                        if (isAttachmentClick) {
                            // Clearing first keeps attachments from an earlier message out of the
                            // list.
                            removeAttachment();
                            if (attachmentContentList != null && attachmentContentList.size() > 0) {
                                for (AttachmentContent content : attachmentContentList) {
                                    attachmentData =
                                        getAttachments(GmailService.getInstance()
                                                .getGmailService(AppContext.instance.context),
                                            GmailService.getInstance().getAccount().getAccount().name,
                                            content);
                                    setAttachmentContents(attachmentData);
                                }
                                // The callback receives only the last attachment fetched; the rest
                                // are read through getAttachmentContents.
                                if (attachmentDownloadSuccess != null) {
                                    attachmentDownloadSuccess.onAttachmentDownload(attachmentData);
                                }
                            } else {
                                // With no stored attachment records, the full message is fetched
                                // and every top-level part is saved as an attachment record and
                                // added to the inline list.
                                Message gmailMessage = null;
                                gmailMessage = getGMailMessage(GmailService.getInstance()
                                        .getGmailService(AppContext.instance.context),
                                    GmailService.getInstance().getAccount().getAccount().name,
                                    mailInformation.getConversationID());
                                if (gmailMessage != null) {
                                    List<MessagePart> partList =
                                        gmailMessage.getPayload().getParts();
                                    if (partList != null && partList.size() > 0) {
                                        for (MessagePart part : partList) {
                                            attachmentData =
                                                saveAttachmentData(part, gmailMessage.getId(),
                                                    mailInformation);
                                            setInlineAttachment(attachmentData);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (attachmentContentList != null && attachmentContentList.size() > 0) {
                                removeImageAttachment();
                                for (AttachmentContent content : attachmentContentList) {
                                    // A part counts as inline when either the numeric flag is 1 or
                                    // the boolean flag is set.
                                    if (content.getIsInlineAttachment() == 1
                                        || content.getIsInline()) {
                                        // Inline attachments are fetched only when the body has an
                                        // img tag; otherwise they are skipped and the inline list
                                        // stays empty after the clear above.
                                        if (mailInformation.getBodyContent()
                                            .contains("<img src=")) {
                                            attachmentData =
                                                getAttachments(GmailService.getInstance()
                                                        .getGmailService(
                                                            AppContext.instance.context),
                                                    GmailService.getInstance()
                                                        .getAccount()
                                                        .getAccount().name, content);
                                            setInlineAttachment(attachmentData);
                                        }
                                    }
                                }
                                // The refresh callback fires only when attachment records existed,
                                // whether or not any image was actually fetched.
                                if (refreshImage != null) {
                                    refreshImage.onImageAttachmentRefresh();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        myThread = new Thread(myRunnable);
        myThread.start();
        // Give the worker thread a head start before returning the current list
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return attachmentContentList;
    }

    /**
     * Stores a delta link for a folder type, updating the existing row in place when it already
     * has a non-blank delta link and inserting a new row otherwise.
     */
    public void updateDeltaLink(String type, String deltaLink) {
        if (isDeltaLinkAvailable(type)) {
            FolderNextPageTokenDaoImpl folderDao =
                (FolderNextPageTokenDaoImpl) mRepository.database.folderNextPageTokenDao();
            // Throws if called from inside a suspending Room transaction.
            folderDao.database.assertNotSuspendingTransaction();
            // Binds the delta link first and the folder type second
            SupportSQLiteStatement statement = folderDao.updateDeltaLinkStatement.acquire();
            if (deltaLink == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, deltaLink);
            }
            if (type == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, type);
            }
            // The update runs inside its own transaction; without setTransactionSuccessful,
            // endTransaction would roll it back.
            folderDao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                folderDao.database.setTransactionSuccessful();
            } finally {
                // The finally block ends the transaction and returns the shared statement to the
                // pool even if the update throws, so later updates can acquire it again.
                folderDao.database.endTransaction();
                folderDao.updateDeltaLinkStatement.release(statement);
            }
        } else {
            // The new row carries only the delta link and folder type; its next-page token is left
            // unset.
            FolderNextPageTokenDB folderNextPageTokenDB = new FolderNextPageTokenDB();
            folderNextPageTokenDB.setDeltaLink(deltaLink);
            folderNextPageTokenDB.setFolderType(type);
            mRepository.saveFolderNextPageToken(folderNextPageTokenDB);
        }
    }

    /**
     * Returns an empty string, never null, when the folder has no row or only a blank delta link.
     */
    public String getDeltaLink(String type) {
        FolderNextPageTokenDB folderNextPageTokenDB =
            mRepository.database.folderNextPageTokenDao().findByFolderType(type);
        return folderNextPageTokenDB != null && !AppUtils.isBlank(
            folderNextPageTokenDB.getDeltaLink()) ? folderNextPageTokenDB.getDeltaLink() : "";
    }

    public boolean isDeltaLinkAvailable(String type) {
        FolderNextPageTokenDB folderNextPageTokenDB =
            mRepository.database.folderNextPageTokenDao().findByFolderType(type);
        return folderNextPageTokenDB != null && !AppUtils.isBlank(
            folderNextPageTokenDB.getDeltaLink());
    }

    /**
     * Fetches one attachment's Base64url data into content and writes it to the temp directory;
     * the same object is returned, and a failed write is only reported through the temp download's
     * boolean, which is ignored here.
     */
    public static AttachmentContent getAttachments(Gmail service, String userId,
        AttachmentContent content) throws IOException {
        MessagePartBody attachment =
            service.users().messages().attachments().get(userId, content.getMessageId(),
                content.getId()).execute();
        if (attachment != null) {
            content.setContentBytes(attachment.getData());
        }
        downloadAttachmentDataInTemp(content);
        return content;
    }

    /**
     * Empties the shared list in place, so a reference obtained earlier through
     * getAttachmentContents empties too.
     */
    public void removeAttachment() {
        if (attachmentContents != null && attachmentContents.size() > 0) {
            attachmentContents.clear();
        }
    }

    public void removeImageAttachment() {
        if (inlineAttachment != null && inlineAttachment.size() > 0) {
            inlineAttachment.clear();
        }
    }

    /**
     * Appends without checking duplicates, so repeated fetches of the same attachment without a
     * clear add it twice.
     */
    public void setAttachmentContents(AttachmentContent attachmentContent) {
        attachmentContents.add(attachmentContent);
    }

    public void setInlineAttachment(AttachmentContent attachmentContent) {
        inlineAttachment.add(attachmentContent);
    }

    public List<AttachmentContent> getAttachmentContents() {
        return attachmentContents;
    }

    public List<AttachmentContent> getInlineAttachment() {
        return inlineAttachment;
    }

    /**
     * Fetches the full Gmail message (or a draft's message) and builds an encrypted
     * MailInformation from it, saving its attachment records along the way; any exception is
     * logged and null is returned.
     */
    public MailInformation getMailInformation(com.google.api.services.gmail.model.Message message,
        Draft draft, String type, Context context) {
        try {
            Message gmailMessage = null;
            // Get the Gmail object
            Gmail service = GmailService.getInstance().getGmailService(context);
            String user = AppUtils.readPreference("USER_NAME");

            // Get message by id and prepare it
            MailInformation mailInformation = new MailInformation();
            // The type match ignores case, so the DRAFT passed by saveDraftMessageInDB takes this
            // branch.
            if (type.equalsIgnoreCase("Draft")) {
                if (draft != null) {
                    System.out.println(draft.toPrettyString());
                    mailInformation.setDraftID(draft.getId());
                    mailInformation.setDraftMessage(true);
                    // A draft is fetched by draft id through the drafts endpoint; without a draft,
                    // the message id is used on the messages endpoint.
                    gmailMessage = getDraftGMailMessage(service, user, draft.getId());
                    if (gmailMessage != null) mailInformation.setHistoryId(
                        gmailMessage.getHistoryId().longValue());
                } else {
                    mailInformation.setDraftMessage(true);
                    if (message != null)
                        gmailMessage = getGMailMessage(service, user, message.getId());
                    if (gmailMessage != null) mailInformation.setHistoryId(
                        gmailMessage.getHistoryId().longValue());
                }
            } else {
                // The non-draft branch reads message.getId(), so message must be non-null here or
                // the method returns null through the catch.
                System.out.println(message.toPrettyString());

                gmailMessage = getGMailMessage(service, user, message.getId());

                if (gmailMessage != null) {
                    mailInformation.setHistoryId(gmailMessage.getHistoryId().longValue());
                }
            }

            if (gmailMessage != null) {
                mailInformation.setThreadId(gmailMessage.getThreadId());
                // The snippet is the fallback body; an HTML payload or HTML part below overwrites
                // it.
                mailInformation.setBodyContent(
                    AesCipher.encrypt(context, gmailMessage.getSnippet()));
                mailInformation.setConversationID(gmailMessage.getId());

                if (gmailMessage.getLabelIds().contains("INBOX")) {
                    mailInformation.setInboxLabel("INBOX");
                }
                // Only the UNREAD label is checked; without it, read keeps the MailInformation
                // default.
                if (gmailMessage.getLabelIds().contains("UNREAD")) {
                    mailInformation.setRead(false);
                }

                // A single-part HTML message carries its body in the payload itself rather than in
                // parts.
                if (gmailMessage.getPayload().getMimeType() != null) {
                    if (gmailMessage.getPayload().getMimeType().equals("text/html")) {
                        String encodedMailBody =
                            gmailMessage.getPayload().getBody().getData();
                        if (encodedMailBody != null) {
                            String decodeEmailBody =
                                EmailParser.getInstance().decodeBase64(encodedMailBody);
                            mailInformation.setBodyContent(
                                AesCipher.encrypt(context, decodeEmailBody));
                            mailInformation.setMimeType("text/html");
                            Log.i("FrgGmailLogin: ",
                                "text/html body length " + decodeEmailBody.length());
                        }
                    }
                }

                List<MessagePartHeader> headers = gmailMessage.getPayload().getHeaders();
                List<MessagePart> partList = gmailMessage.getPayload().getParts();

                if (partList != null && partList.size() > 0) {
                    // Existing attachment rows for this message id are deleted before re-saving,
                    // so syncing the same message again does not duplicate them.
                    if (mRepository.hasAttachments(gmailMessage.getId())) {
                        mRepository.deleteAttachmentByKey(gmailMessage.getId());
                    }
                    for (MessagePart part : partList) {
                        if (part != null && part.getMimeType() != null) {

                            // Matches any MIME type containing application, or exactly JPEG, PNG,
                            // HTML or plain text; only parts carrying an attachment id are
                            // recorded as attachments.
                            if (part.getMimeType().contains("application")
                                || part.getMimeType().equals("image/jpeg")
                                || part.getMimeType().equals("image/png")
                                || part.getMimeType().equals("text/html")
                                || part.getMimeType().equals("text/plain")) {
                                if (part.getBody().getAttachmentId() != null) {
                                    mailInformation.setAttachment(true);
                                    mailInformation.setMimeType(part.getMimeType());
                                    if (part.getBody().getAttachmentId() != null) {
                                        saveAttachmentData(part, gmailMessage.getId(),
                                            mailInformation);
                                    }
                                }
                            }

                            // Later HTML parts overwrite earlier ones, so the last text/html body
                            // found wins.
                            if (part.getMimeType().equals("text/html")) {
                                if (part.getBody().getData() != null) {
                                    String encodedMailBody = part.getBody().getData();
                                    if (encodedMailBody != null) {
                                        String decodeEmailBody =
                                            EmailParser.getInstance().decodeBase64(encodedMailBody);
                                        mailInformation.setBodyContent(
                                            AesCipher.encrypt(context, decodeEmailBody));
                                        mailInformation.setMimeType("text/html");
                                        Log.i("EMAIL ", "body length " + decodeEmailBody.length());
                                    }
                                }
                            } else {
                                // Only one level of nested parts is searched, and only for
                                // text/html; deeper nesting is not searched.
                                if (part.getParts() != null) {
                                    for (int i = 0; i < part.getParts().size(); i++) {
                                        if (part.getParts().get(i) != null) {
                                            MessagePart messagePart = part.getParts().get(i);
                                            if (messagePart != null && messagePart.size() > 0) {
                                                if (messagePart.getMimeType() != null) {
                                                    if (messagePart.getMimeType()
                                                        .equals("text/html")) {
                                                        String encodedMailBody =
                                                            messagePart.getBody().getData();
                                                        if (encodedMailBody != null) {
                                                            String decodeEmailBody =
                                                                EmailParser.getInstance()
                                                                    .decodeBase64(
                                                                        encodedMailBody);
                                                            mailInformation.setBodyContent(
                                                                AesCipher.encrypt(context,
                                                                    decodeEmailBody));
                                                            mailInformation.setMimeType(
                                                                "text/html");
                                                            Log.i("EMAIL ", "body length "
                                                                + decodeEmailBody.length());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (headers != null && headers.size() > 0) {
                    for (MessagePartHeader header : headers) {
                        // Header names are matched case-sensitively, so a header spelled
                        // differently from these exact names is ignored.
                        switch (header.getName()) {
                            case "Subject":
                                mailInformation.setSubject(
                                    AesCipher.encrypt(context, header.getValue()));
                                break;
                            case "From":
                                String senderAddress = header.getValue();
                                // Keeps only the text between the first < and the first >,
                                // dropping the display name; a value without < is kept whole and
                                // trimmed.
                                if (senderAddress != null && senderAddress.contains("<")) {
                                    senderAddress = senderAddress.substring(
                                        senderAddress.indexOf("<") + 1, senderAddress.indexOf(">"));
                                }
                                mailInformation.setFromName(senderAddress.trim());
                                break;
                            case "Date":
                                // The first 16 characters of the raw header become dateTime; a
                                // shorter value throws and the whole message converts to null. The
                                // Date built on the next line uses the legacy Date string parser.
                                mailInformation.setDateTime(header.getValue().substring(0, 16));
                                mailInformation.setDate(new Date(header.getValue()));
                                break;
                            case "To":
                                mailInformation.setTo(
                                    EmailParser.getInstance().parseAddressList(header.getValue()));
                                break;
                            case "Cc":
                                mailInformation.setCc(
                                    EmailParser.getInstance().parseAddressList(header.getValue()));
                                break;
                            case "Bcc":
                                mailInformation.setBcc(
                                    EmailParser.getInstance().parseAddressList(header.getValue()));
                                break;
                            case "attachmentId":
                                mailInformation.setAttachment(true);
                                mailInformation.setMimeType("text/html");
                                break;
                        }
                    }
                }
            }
            // Runs even when gmailMessage is null, which then throws into the catch, so an
            // unfetched message yields null rather than a half-filled object.
            mailInformation.setBodyPreview(
                AesCipher.encrypt(context, gmailMessage.getSnippet()));
            mailInformation.setColor(UiHelper.getColorFromArray("400"));
            return mailInformation;
        } catch (Exception ex) {
            Log.d("MailInfoManager:", "getMailInformation() :: Exception :" + ex.getMessage());
        }
        return null;
    }

    /**
     * Maps Graph recipients to address/name pairs; a null list gives an empty list.
     */
    public List<EmailAddressDetails> getEmailAddressDetails(List<Recipient> recipientList) {
        List<EmailAddressDetails> emailAddressDetailsList = new ArrayList<>();
        if (recipientList != null) {
            for (Recipient recipient : recipientList) {
                EmailAddressDetails emailAddressDetails = new EmailAddressDetails();
                emailAddressDetails.setEmail(recipient.emailAddress.address);
                emailAddressDetails.setName(recipient.emailAddress.name);
                emailAddressDetailsList.add(emailAddressDetails);
            }
        }
        return emailAddressDetailsList;
    }

    /**
     * Fetches a draft by id and returns its embedded message, or null when the draft carries none.
     */
    public static Message getDraftGMailMessage(Gmail service, String userId, String messageId)
        throws IOException {
        Draft draft = service.users().drafts().get(userId, messageId).execute();
        Message message = null;
        if (draft != null) {
            message = draft.getMessage();
            if (message != null) {
                System.out.println(
                    ToStringHelper.start("Message snippet: ").append(message.toString()).toString());
            }
        }

        return message;
    }

    /**
     * Requests the full format so payload parts, headers and body data are present for
     * getMailInformation.
     */
    public static Message getGMailMessage(Gmail service, String userId, String messageId)
        throws IOException {
        Message message =
            service.users().messages().get(userId, messageId).setFormat("full").execute();
        System.out.println(
            ToStringHelper.start("Message snippet: ").append(message.toString()).toString());
        return message;
    }

    /**
     * Decrypts body, preview and subject in place on each object and collects the same objects
     * into a new list; a null or empty input gives an empty list.
     */
    public static List<MailInformation> decryptList(Context context,
        List<MailInformation> mailInformationList) {
        List<MailInformation> decryptMailInformationList = new ArrayList<>();

        if (mailInformationList != null && mailInformationList.size() > 0) {
            for (MailInformation mailInformation : mailInformationList) {
                // Only these three fields are encrypted by the conversion methods, so they are the
                // only ones decrypted.
                if (mailInformation.getBodyContent() != null) {
                    String decryptBinary =
                        AesCipher.decrypt(context, mailInformation.getBodyContent());
                    mailInformation.setBodyContent(decryptBinary);
                }
                if (mailInformation.getBodyPreview() != null) {
                    String decryptBinary =
                        AesCipher.decrypt(context, mailInformation.getBodyPreview());
                    mailInformation.setBodyPreview(decryptBinary);
                }

                if (mailInformation.getSubject() != null) {
                    String decryptSubject =
                        AesCipher.decrypt(context, mailInformation.getSubject());
                    mailInformation.setSubject(decryptSubject);
                }
                decryptMailInformationList.add(mailInformation);
            }
        }
        return decryptMailInformationList;
    }

    /**
     * Decrypts the same three fields in place and returns the same object; null is returned
     * unchanged.
     */
    public static MailInformation decryptMailInfo(Context context,
        MailInformation mailInformation) {
        if (mailInformation != null) {

            if (mailInformation.getBodyContent() != null) {
                String decryptBinary =
                    AesCipher.decrypt(context, mailInformation.getBodyContent());
                mailInformation.setBodyContent(decryptBinary);
            }
            if (mailInformation.getBodyPreview() != null) {
                String decryptBinary =
                    AesCipher.decrypt(context, mailInformation.getBodyPreview());
                mailInformation.setBodyPreview(decryptBinary);
            }
            if (mailInformation.getSubject() != null) {
                String decryptSubject = AesCipher.decrypt(context, mailInformation.getSubject());
                mailInformation.setSubject(decryptSubject);
            }
        }
        return mailInformation;
    }

    /**
     * The local row is removed only after the server delete succeeds; an IOException returns false
     * and leaves local data alone.
     */
    public static boolean deleteMessage(Context context, Gmail service, String userId,
        String messageId) {
        try {
            service.users().messages().delete(userId, messageId).execute();
            MailInfoRepository.getInstance(context).removeMailInfoByKey(messageId);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        System.out.println("Thread with id: " + messageId + " deleted successfully.");
        return true;
    }

    /**
     * Same order as deleteMessage, but the local row is removed through deleteMailInfoByKey, keyed
     * by the draft id.
     */
    public static boolean deleteDraft(Context context, Gmail service, String userId,
        String draftId) {
        try {
            service.users().drafts().delete(userId, draftId).execute();
            MailInfoRepository.getInstance(context).deleteMailInfoByKey(draftId);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        System.out.println("Draft with id: " + draftId + " deleted successfully.");
        return true;
    }

    /**
     * An empty token still counts as present; only a missing row or a null token gives false.
     */
    public boolean isNextTokenPresent(String folder, Context context) {
        FolderNextPageTokenDB folderNextPageTokenDB =
            MailInfoRepository.getInstance(context).database.folderNextPageTokenDao().findByFolderType(folder);
        return folderNextPageTokenDB != null && folderNextPageTokenDB.getNextPageToken() != null;
    }

    /**
     * Writes decoded attachment bytes into the attachment directory; returns true only when bytes
     * existed and the file was written.
     */
    public static boolean downloadAttachmentData(AttachmentContent info, Context context) {
        boolean isAttachmentDownloaded = false;
        try {
            if (info != null && info.getContentBytes() != null) {
                // Gmail returns attachment data as URL-safe Base64 without line breaks, so these
                // flags must match for decoding to succeed.
                byte[] fileBinaryData = Base64.decode(info.getContentBytes(),
                    Base64.URL_SAFE | Base64.NO_WRAP);
                // resolveAttachmentFile rejects names that resolve outside the directory, which
                // surfaces here as a caught IOException and a false result.
                File path = resolveAttachmentFile(
                    String.valueOf(FileUtils.getAttachmentDirectory(context)), info.getAttachmentName());
                FileOutputStream os = new FileOutputStream(path);
                try {
                    os.write(fileBinaryData);
                } finally {
                    // Closing in finally releases the file handle even when the write fails.
                    os.close();
                }
                isAttachmentDownloaded = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isAttachmentDownloaded;
    }

    /**
     * Same as downloadAttachmentData but writes into the app-private temp directory and checks
     * only that info is non-null.
     */
    public static boolean downloadAttachmentDataInTemp(AttachmentContent info) {

        boolean isAttachmentDownloaded = false;
        try {
            if (info != null) {
                byte[] fileBinaryData = Base64.decode(info.getContentBytes(),
                    Base64.URL_SAFE | Base64.NO_WRAP);
                File path = resolveAttachmentFile(
                    getInternalStoragePath(AppContext.instance.context, "temp"), info.getAttachmentName());
                FileOutputStream os = new FileOutputStream(path);
                try {
                    os.write(fileBinaryData);
                } finally {
                    os.close();
                }
                isAttachmentDownloaded = true;
            }
        } catch (IOException e) {
            isAttachmentDownloaded = false;
            e.printStackTrace();
        }
        return isAttachmentDownloaded;
    }

    /**
     * Lists one page of up to ten drafts starting from the stored DRAFT token, then stores the
     * response's token for the next call.
     */
    public List<Draft> getDraftList(Context context, Gmail service, String user)
        throws IOException {
        List<Draft> messageList = new ArrayList<>();
        ListDraftsResponse response = null;
        FolderNextPageTokenDB folderNextPageTokenDB =
            MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                .findByFolderType("DRAFT");
        String nextPageToken = null;
        if (folderNextPageTokenDB != null) {
            nextPageToken = folderNextPageTokenDB.getNextPageToken();
        }

        // A null or empty token starts from the first page.
        if (nextPageToken != null && !nextPageToken.isEmpty()) {
            response =
                service.users().drafts().list(user).setMaxResults(10L).setPageToken(nextPageToken)
                    .execute();
        } else {
            response = service.users().drafts().list(user).setMaxResults(10L).execute();
        }

        if (response != null) {
            // On the last page the response's token is null, so the stored token becomes null and
            // the next call starts again from the first page.
            if (folderNextPageTokenDB == null) {
                FolderNextPageTokenDB folderPageTokenDB = new FolderNextPageTokenDB();
                folderPageTokenDB.setNextPageToken(response.getNextPageToken());
                folderPageTokenDB.setFolderType("DRAFT");
                MailInfoRepository.getInstance(context).saveFolderNextPageToken(folderPageTokenDB);
            } else {
                MailInfoRepository.getInstance(context)
                    .updateNextPageToken("DRAFT", response.getNextPageToken());
            }
            // Can be null when the page has no drafts; the caller checks for that.
            return response.getDrafts();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Builds directory/name and throws IOException unless its canonical path lies inside the
     * directory.
     */
    private static File resolveAttachmentFile(String directory, String name) throws IOException {
        File file = new File(directory + "/" + name);
        String dirPath = new File(directory + "/").getCanonicalPath();
        // The trailing separator stops a sibling prefix from passing: with directory /d/temp, a
        // file resolving to /d/temp2/a does not start with /d/temp/ and is rejected.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        // A name such as ../a resolves to the parent of the directory, fails this check and is
        // refused.
        if (!file.getCanonicalPath().startsWith(dirPath)) {
            throw new IOException("Invalid attachment name: " + name);
        }
        return file;
    }

    /**
     * Context.getDir creates the directory if needed; its contents are private to the app.
     */
    public static String getInternalStoragePath(Context context, String directory) {
        ContextWrapper cw = new ContextWrapper(context);
        // Retrieve Folder using Directory Name
        File file = cw.getDir(directory, Context.MODE_PRIVATE);
        return file.getAbsolutePath();
    }

    /**
     * Lists one page of up to ten message ids for a single label, resuming from the label's stored
     * next-page token, and stores the response's token for the next call; only ids come back, so
     * each must be fetched separately.
     */
    public List<Message> listMessagesMatchingQuery(Context context, Gmail service, String user,
        String query, String labelId) throws IOException, UserRecoverableAuthIOException {
        List<Message> mailInformationList = new ArrayList<Message>();
        ListMessagesResponse response = null;
        FolderNextPageTokenDB folderNextPageTokenDB = new FolderNextPageTokenDB();
        List gmailLabelList = new ArrayList();
        if (labelId != null) {
            // The IMAP-style trash folder name is mapped to Gmail's TRASH label id; a null label
            // means the inbox.
            if (labelId.equalsIgnoreCase("[Imap]/Trash")) {
                labelId = "TRASH";
            }
        } else {
            labelId = "INBOX";
        }
        gmailLabelList.add(labelId);
        String nextPageToken = null;
        // Both branches look up the stored token for the label; the inbox branch uses the literal
        // INBOX key.
        if (labelId.equalsIgnoreCase("INBOX")) {
            if (MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                .findByFolderType("INBOX") != null) {
                nextPageToken = MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                    .findByFolderType("INBOX")
                    .getNextPageToken();
            }
        } else {
            if (MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                .findByFolderType(labelId) != null) {
                nextPageToken = MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                    .findByFolderType(labelId)
                    .getNextPageToken();
            }
        }
        if (nextPageToken != null && !nextPageToken.isEmpty()) {
            response =
                service.users().messages().list(user).setQ(query).setMaxResults(10L).setLabelIds(
                        gmailLabelList)
                    .setPageToken(nextPageToken)
                    .execute();
        } else {
            response = service.users().messages().list(user).setQ(query).setMaxResults(10L)
                .setLabelIds(gmailLabelList).execute();
        }
        if (response != null) {

            // A page with no messages returns an empty list but still advances the stored token.
            if (response.getMessages() != null) {
                mailInformationList.addAll(response.getMessages());
            }

            // A token row is inserted the first time a label is listed and updated in place
            // afterwards.
            if (MailInfoRepository.getInstance(context).database.folderNextPageTokenDao()
                .findByFolderType(labelId) == null) {
                folderNextPageTokenDB.setNextPageToken(response.getNextPageToken());
                folderNextPageTokenDB.setFolderType(labelId);
                MailInfoRepository.getInstance(context).saveFolderNextPageToken(folderNextPageTokenDB);
            } else {
                MailInfoRepository.getInstance(context).updateNextPageToken(labelId, response.getNextPageToken());
            }
        }
        return mailInformationList;
    }

    /**
     * Builds an attachment record from a message part, saves it to the repository and returns it;
     * any failure is printed and the partly filled record is still returned.
     */
    public AttachmentContent saveAttachmentData(MessagePart itemPart, String messageId,
        MailInformation mailInformation) {
        AttachmentContent attachmentContent = new AttachmentContent();
        try {
            attachmentContent.setId(itemPart.getBody().getAttachmentId());
            attachmentContent.setMessageId(messageId);
            attachmentContent.setAttachmentName(itemPart.getFilename());
            attachmentContent.setContentType(itemPart.getMimeType());
            attachmentContent.setFileSize(itemPart.getBody().getSize());
            // Marked complete although only metadata is stored; the bytes are fetched later by
            // getAttachments.
            attachmentContent.setLoadingComplete(true);
            if (itemPart.getHeaders() != null && itemPart.getHeaders().size() > 0) {
                for (MessagePartHeader header : itemPart.getHeaders()) {
                    if (header.getName().equals("Content-ID")) {
                        // Strips the angle brackets from Content-ID: the value <img1> gives img1,
                        // the id an inline image is referenced by in the HTML body.
                        int indexOfStartHtml = header.getValue().indexOf("<") + 1;
                        int indexOfEndHtml = header.getValue().indexOf(">");
                        String src = header.getValue().substring(indexOfStartHtml, indexOfEndHtml);
                        attachmentContent.setContentId(src);
                    } else {
                        if (header.getName().equals("Content-Disposition")) {
                            // Only JPEG and PNG parts with an inline or attachment disposition are
                            // flagged as inline images, both on the attachment and on the parent
                            // message.
                            if (header.getValue().startsWith("inline")
                                || header.getValue().startsWith("attachment")) {
                                if (itemPart.getMimeType().equals("image/jpeg")
                                    || itemPart.getMimeType().equals("image/png")) {
                                    mailInformation.setInLineImage(true);
                                    attachmentContent.setIsInline(true);
                                }
                            }
                        }
                    }
                }
            }

            mRepository.saveAttachment(attachmentContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachmentContent;
    }

    /**
     * Converts a draft with type DRAFT and saves it with its folder name set to DRAFT.
     */
    public void saveDraftMessageInDB(Draft draft, Context context) {
        MailInformation mailInformation =
            getInstance(mRepository).getMailInformation(null, draft, "DRAFT", context);
        if (mailInformation != null) {
            mailInformation.setFolderName("DRAFT");
        }
        mRepository.saveMailInformation(mailInformation);
    }

    /**
     * The drawer's last entry, which signs out: MailLoginFragment.onNavItemClick takes the label
     * id "logout" for it.
     */
    public static GMailLabel signOutLabel(Context context) {
        // The sign-out entry carries fixed ids and a localized display name.
        GMailLabel signOut = new GMailLabel();
        signOut.setLabelId("logout");
        signOut.setLabelActualName("logout");
        signOut.setLabelName(context.getString(app.R.string.sign_out));
        return signOut;
    }

    /**
     * Fetches all Gmail labels, adds message counts and display names, and when online replaces
     * the stored folder labels with the sorted list plus a sign-out entry at the end; the returned
     * list is the one built in the loop.
     */
    public ArrayList<GMailLabel> setNavigationViewOfGMailFolderList(Context context) {
        ArrayList<GMailLabel> mailFolderList = new ArrayList<>();
        MailFolderLabel mailFolderLabel = new MailFolderLabel();
        try {
            // Offline, nothing is fetched or stored and an empty list is returned.
            if (UiHelper.isNetworkAvailable(context)) {
                Gmail service = GmailService.getInstance().getGmailService(context);
                String user = AppUtils.readPreference("USER_NAME");

                if (service != null) {
                    ListLabelsResponse listLabelsResponse =
                        service.users().labels().list(user).execute();
                    if (listLabelsResponse != null) {
                        List<Label> labelList = listLabelsResponse.getLabels();
                        if (labelList != null && labelList.size() > 0) {
                            GMailLabel gMailFolder;
                            for (final Label label : labelList) {
                                // UNREAD is left out of the folder list; unread state shows as
                                // counts instead.
                                if (!label.getId().equals("UNREAD")) {
                                    gMailFolder = new GMailLabel();
                                    gMailFolder.setLabelId(label.getId());
                                    gMailFolder.setLabelActualName(label.getName());

                                    // One extra request per label, because list responses do not
                                    // include message counts.
                                    getEachLabelCount(service, user, label, gMailFolder);
                                    setLabelNameToShow(gMailFolder);

                                    mailFolderList.add(gMailFolder);
                                }
                            }
                            ArrayList<GMailLabel> drawer = EmailParser.getInstance().sortLabels(mailFolderList);
                            // Appended after sorting so sign-out stays last in the drawer.
                            drawer.add(signOutLabel(context));
                            mailFolderLabel.setMainFolder(drawer);
                            // The drawer always holds at least the sign-out entry here, so stored
                            // labels are cleared and rewritten whenever labels were listed.
                            if (mailFolderLabel.getMainFolder() != null
                                && mailFolderLabel.getMainFolder().size() > 0) {
                                mRepository.clearMailFolderLabels();
                                mRepository.saveMailFolderLabel(mailFolderLabel);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mailFolderList;
    }

    /**
     * Fills total and unread counts from a per-label get request; failures are printed and leave
     * the counts unset.
     */
    private GMailLabel getEachLabelCount(Gmail service, String user, Label label,
            GMailLabel gMailFolder) {
        Label labelObj;
        if (label != null) {
            try {
                labelObj = service.users().labels().get(user, label.getId()).execute();
                if (labelObj != null) {
                    // Checks whether any value in the label's field map equals SENT; when it does,
                    // both counts are set to zero.
                    if (labelObj.containsValue("SENT")) {
                        gMailFolder.setTotalUnreadCount(0);
                        gMailFolder.setTotalCount(0);
                    } else {
                        gMailFolder.setTotalUnreadCount(labelObj.getMessagesUnread());
                        gMailFolder.setTotalCount(labelObj.getMessagesTotal());
                    }
                    // Written to the JDBC driver log writer, if one is set
                    DriverManager.println("Label " + label.getName() + " retrieved.");
                    DriverManager.println(labelObj.toPrettyString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gMailFolder;
    }

    /**
     * Maps Gmail system label names to display names; any other name gets its first letter
     * uppercased and the rest lowercased, so myLabel becomes Mylabel.
     */
    private void setLabelNameToShow(GMailLabel gMailFolder) {
        switch (gMailFolder.getLabelActualName()) {
            case "INBOX":
                gMailFolder.setLabelName("Inbox");
                break;
            case "CATEGORY_PERSONAL":
                gMailFolder.setLabelName("Personal");
                break;
            case "CATEGORY_SOCIAL":
                gMailFolder.setLabelName("Social");
                break;
            case "CATEGORY_FORUMS":
                gMailFolder.setLabelName("Forums");
                break;
            case "CATEGORY_UPDATES":
                gMailFolder.setLabelName("Updates");
                break;
            case "CATEGORY_PROMOTIONS":
                gMailFolder.setLabelName("Promotions");
                break;
            case "SPAM":
                gMailFolder.setLabelName("Spam");
                break;
            case "SENT":
                gMailFolder.setLabelName("Sent");
                break;
            case "IMPORTANT":
                gMailFolder.setLabelName("Important");
                break;
            case "DRAFT":
                gMailFolder.setLabelName("Draft");
                break;
            case "STARRED":
                gMailFolder.setLabelName("Starred");
                break;
            case "UNREAD":
                gMailFolder.setLabelName("Unread");
                break;
            case "TRASH":
                gMailFolder.setLabelName("Trash");
                break;
            default:
                String labelName = gMailFolder.getLabelActualName();
                // An empty label name would make substring(0, 1) throw, and a null name already
                // throws at the switch.
                String finalName = labelName.substring(0, 1).toUpperCase()
                    + labelName.substring(1).toLowerCase();
                gMailFolder.setLabelName(finalName);
                break;
        }
    }
}
