/*
 * Wraps one Graph service client for mail, attachment, folder, contact and calendar calls on the
 * signed-in user, and serves as that client's authentication provider. Because of this, every
 * request it builds passes through authenticateRequest, which attaches the token
 * AuthenticationWorker stored under ACCESS_TOKEN. While the static fetchMsgCount is non-zero,
 * authenticateRequest also adds a page-size Prefer header. getUpdatedMailList and
 * getUpdatedDraftMessage set fetchMsgCount, and getInstance resets it to 0 on every call, so a
 * limit applies to every request built in between. Methods taking an ICallback hand the result to
 * it, and the others return the result of a blocking get, post or patch.
 */
package com.ixvetra.mSecure.mailclient.repositories.graph_api;

import app.common.util.AppUtils;

import com.microsoft.graph.authentication.IAuthenticationProvider;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.http.IHttpRequest;
import com.microsoft.graph.models.extensions.Attachment;
import com.microsoft.graph.models.extensions.Contact;
import com.microsoft.graph.models.extensions.FileAttachment;
import com.microsoft.graph.models.extensions.IGraphServiceClient;
import com.microsoft.graph.models.extensions.Message;
import com.microsoft.graph.options.HeaderOption;
import com.microsoft.graph.options.Option;
import com.microsoft.graph.requests.extensions.GraphServiceClient;
import com.microsoft.graph.requests.extensions.IAttachmentCollectionPage;
import com.microsoft.graph.requests.extensions.IContactCollectionPage;
import com.microsoft.graph.requests.extensions.IEventCollectionPage;
import com.microsoft.graph.requests.extensions.IMailFolderCollectionPage;
import com.microsoft.graph.requests.extensions.IMessageCollectionPage;
import com.microsoft.graph.requests.extensions.IMessageDeltaCollectionPage;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class GraphApiHelper implements IAuthenticationProvider
{
    /**
     * Created lazily by getInstance, but the constructor is public too, and each instance built
     * directly gets its own client.
     */
    public static GraphApiHelper INSTANCE;
    public IGraphServiceClient mClient = null;
    /**
     * Page-size hint read by authenticateRequest, where 0 means no Prefer header. Being static, it
     * is shared by every instance and thread.
     */
    public static int fetchMsgCount;

    public GraphApiHelper()
    {
        // Passing this object as the provider makes the client call authenticateRequest on each
        // outgoing request, so the token is looked up per request rather than fixed when the
        // client is built.
        mClient = GraphServiceClient.builder()
                .authenticationProvider(GraphApiHelper.this)
                .buildClient();
        // Graph's own root unless the setting points elsewhere (the start command and the tests:
        // a stand-in on loopback)
        String serviceRoot = System.getProperty("graph.serviceRoot");
        if (serviceRoot != null) {
            mClient.setServiceRoot(serviceRoot);
        }
        fetchMsgCount = 0;
    }

    synchronized public static GraphApiHelper getInstance()
    {
        // The reset happens before the null check, so it clears a limit left by an earlier delta
        // call on every call, even when the instance already exists.
        fetchMsgCount = 0;
        if (INSTANCE == null)
        {
            INSTANCE = new GraphApiHelper();
        }
        return INSTANCE;
    }

    @Override
    synchronized public void authenticateRequest(final IHttpRequest request)
    {
        // A token refreshed by AuthenticationWorker is used from the next request on, without
        // rebuilding the client.
        request.addHeader("Authorization", "Bearer " + AppUtils.readPreference("ACCESS_TOKEN"));
        // With fetchMsgCount 25 this adds Prefer: odata.maxpagesize=25, which asks Graph to cap
        // each returned page at 25 items.
        if (fetchMsgCount != 0) {
            request.addHeader("Prefer", "odata.maxpagesize=" + fetchMsgCount);
        }
    }

    /**
     * Posts to the message's attachments collection. addAttachmentToMessage below builds the same
     * request but accepts any Attachment subtype.
     */
    public void addAttachment(String messageId, FileAttachment fileAttachment, ICallback<Attachment> callback) {
        mClient.me().messages(messageId).attachments()
                .buildRequest()
                .post(fileAttachment, callback);
    }

    public void addAttachmentToMessage(String messageID, Attachment attachment, ICallback<Attachment> callback) {
        mClient.me().messages(messageID).attachments()
                .buildRequest()
                .post(attachment, callback);
    }

    public void deleteMailById(String id, ICallback<Message> callback) {
        mClient.me().messages(id).buildRequest().delete(callback);
    }

    /**
     * createReply, createReplyAll and createForward each have Graph create a draft, and the
     * callback receives the new draft as a Message.
     */
    public void createReplyMail(String id, ICallback<Message> callback) {
        mClient.me().messages(id).createReply().buildRequest().post(callback);
    }

    public void createReplyAllMail(String id, ICallback<Message> callback) {
        mClient.me().messages(id).createReplyAll().buildRequest().post(callback);
    }

    public void createForwardMail(String id, ICallback<Message> callback) {
        mClient.me().messages(id).createForward().buildRequest().post(callback);
    }

    public void createNewMessage(Message message, ICallback<Message> callback) {
        mClient.me().messages().buildRequest().post(message, callback);
    }

    public void updateMessage(String id, Message message, ICallback<Message> callback) {
        mClient.me().messages(id).buildRequest().patch(message, callback);
    }

    /**
     * Blocking overload that runs the patch on the calling thread and returns nothing.
     */
    public void updateMessage(String id, Message message) {
        mClient.me().messages(id).buildRequest().patch(message);
    }

    public void deleteAttachmentById(String messageId, String attachmentId) {
        mClient.me().messages(messageId).attachments(attachmentId).buildRequest().delete();
    }

    public Attachment getAttachmentById(String messageId, String attachmentId) {
        return mClient.me().messages(messageId).attachments(attachmentId)
                .buildRequest()
                .get();
    }

    /**
     * Blocking variant that selects only id, name and isInline, while the callback overload below
     * also asks for size and contentType.
     */
    public IAttachmentCollectionPage getAttachmentByPart(String messageId) {
        return mClient.me().messages(messageId).attachments()
                .buildRequest()
                .select("id,name,isInline")
                .get();
    }

    public void getAttachmentByPart(String messageId, ICallback<IAttachmentCollectionPage> callback) {
        mClient.me().messages(messageId).attachments()
                .buildRequest()
                .select("id,name,size,isInline,contentType")
                .get(callback);
    }

    public void sendMessage(Message message, ICallback<Void> callback) {
        LinkedList<Option> requestOptions = new LinkedList<>();
        // The second sendMail argument is saveToSentItems, so Graph keeps a sent copy. The option
        // list is empty and adds nothing to the request.
        mClient.me().sendMail(message, true).buildRequest(requestOptions).post(callback);
    }

    public void sendMessageById(String messageId, ICallback<Void> callback) {
        // Sends an existing draft by id, such as one made by createReplyMail or createNewMessage.
        mClient.me().messages(messageId).send().buildRequest().post(callback);
    }

    public void getUserProfilePicture(ICallback<InputStream> callback) {
        mClient.me().photo().content().buildRequest().get(callback);
    }

    public void getOutlookFolder(ICallback<IMailFolderCollectionPage> callback) {
        // top(200) caps the first page at 200 folders, and this method does not request any later
        // page.
        mClient.me().mailFolders()
                .buildRequest()
                .select("id,displayName,childFolderCount,unreadItemCount")
                .top(200)
                .get(callback);
    }

    public IMailFolderCollectionPage getOutlookChildFolder(String parentFolderId) {
        return mClient.me().mailFolders(parentFolderId).childFolders()
                .buildRequest()
                .select("id,displayName,childFolderCount,unreadItemCount")
                .top(200)
                .get();
    }

    public Message getMessage(String folderName, String id) {
        return mClient.me().mailFolders(folderName).messages(id).buildRequest().get();
    }

    public void getOutlookMessagesByFolder(String folderName, ICallback<IMessageCollectionPage> callback) {
        // The try covers only building and dispatching the request, including a null folderName.
        // For those failures the callback is never called and only a stack trace is printed.
        try {
            // Spaces are stripped from the name, so Sent Items becomes SentItems.
            String duplicateFolder = folderName.replace(" ", "");
            mClient.me().mailFolders(duplicateFolder).messages()
                    .buildRequest()
                    .top(50)
                    .get(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes skip and count as query options with the raw skip value, for example skip=50 after a
     * first top(50) page. The overload below takes the same arguments in the other order and
     * builds the same request.
     */
    public void loadMoreMessagesByFolder(int skip, String folderName, ICallback<IMessageCollectionPage> callback) {
        String duplicateFolder = folderName.replace(" ", "");
        LinkedList<Option> queryOptions = new LinkedList<>();
        queryOptions.add(new com.microsoft.graph.options.QueryOption("skip", String.valueOf(skip)));
        queryOptions.add(new com.microsoft.graph.options.QueryOption("count", "true"));

        mClient.me().mailFolders(duplicateFolder).messages()
                .buildRequest(queryOptions)
                .get(callback);
    }


    public void loadMoreMessagesByFolder(String folderName, int skip, ICallback<IMessageCollectionPage> callback) {
        String duplicateFolder = folderName.replace(" ", "");
        LinkedList<Option> queryOptions = new LinkedList<>();
        queryOptions.add(new com.microsoft.graph.options.QueryOption("skip", String.valueOf(skip)));
        queryOptions.add(new com.microsoft.graph.options.QueryOption("count", "true"));

        mClient.me().mailFolders(duplicateFolder).messages()
                .buildRequest(queryOptions)
                .get(callback);
    }


    /**
     * The argument sets the page size through top, so getContacts(100) asks for up to 100 contacts
     * with only the listed fields.
     */
    public IContactCollectionPage getContacts(int skip) {
        List<com.microsoft.graph.options.Option> option = new LinkedList<>();
        return mClient.me().contacts().buildRequest(option)
                .top(skip)
                .select("id,givenName,surname,mobilePhone,businessPhones,emailAddresses,birthday")
                .get();
    }

    /**
     * Requests a count and selects only ids, which keeps each returned contact small.
     */
    public IContactCollectionPage getContactsCount() {
        List<com.microsoft.graph.options.Option> option = new LinkedList<>();
        option.add(new com.microsoft.graph.options.QueryOption("count", "true"));

        return mClient.me().contacts().buildRequest(option)
                .select("id")
                .get();
    }

    public void getMessageEvent(String messageId, ICallback<Message> callback) {
        List<Option> option = new LinkedList<>();
        // The Prefer header asks Graph to give event times in the IST zone. The expand pulls in
        // the linked event when the message is an event message.
        com.microsoft.graph.options.HeaderOption headerOption = new HeaderOption("Prefer", "outlook.timezone=" + "IST");
        option.add(headerOption);
        mClient.me().messages(messageId).buildRequest(option)
                .expand("microsoft.graph.eventMessage/event")
                .get(callback);
    }


    /**
     * Blocking call that returns the contact as Graph created it, including its assigned id.
     */
    public Contact createContact(Contact contact) {
        return mClient.me().contacts().buildRequest().post(contact);
    }

    public void updateContact(String contactId, Contact contact) {
        mClient.me().contacts(contactId).buildRequest().patch(contact);
    }

    public void getCalendarEvents(String start, String end, ICallback<IEventCollectionPage> callback) {
        LinkedList<Option> requestOptions = new LinkedList<Option>();
        // Both bounds are passed through unchanged, so callers must format them the way
        // calendarView expects.
        requestOptions.add(new com.microsoft.graph.options.QueryOption("startDateTime", start));
        requestOptions.add(new com.microsoft.graph.options.QueryOption("endDateTime", end));

        mClient.me().calendar()
                .calendarView()
                .buildRequest(requestOptions)
                .top(200)
                .get(callback);
    }

    public void deleteContact(String contactId) {
        // Any failure is printed and swallowed, so callers can't tell whether the delete happened.
        try {
            mClient.me().contacts(contactId).buildRequest().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes a delta round from a stored link and selects only ids, so each page lists just which
     * messages changed.
     */
    public IMessageDeltaCollectionPage getOutlookMessagesDeltaLink(String folderName, String deltaLink) {
        String duplicateFolder = folderName.replace(" ", "");
        return mClient.me().mailFolders(duplicateFolder).messages()
                .delta(deltaLink)
                .buildRequest()
                .select("id")
                .get();
    }

    public IMessageDeltaCollectionPage getOutlookMessagesDeltaLink(String folderName, String deltaLink, String startDateTime) {
        String duplicateFolder = folderName.replace(" ", "");
        List<com.microsoft.graph.options.Option> options = new LinkedList<>();
        // Spaces in the filter value are already written as %20, and the timestamp ends with a
        // lowercase z, giving receivedDateTime%20ge%20<startDateTime>z.
        options.add(new com.microsoft.graph.options.QueryOption("filter", "receivedDateTime%20ge%20" + startDateTime + "z"));

        // A non-blank link resumes the earlier round. A blank one starts a fresh delta round under
        // the same filter.
        if (!AppUtils.isBlank(deltaLink)) {
            return mClient.me().mailFolders(duplicateFolder).messages()
                    .delta(deltaLink)
                    .buildRequest(options)
                    .select("id")
                    .get();
        } else {
            return mClient.me().mailFolders(duplicateFolder).messages()
                    .delta()
                    .buildRequest(options)
                    .select("id")
                    .get();
        }
    }


    public IMessageCollectionPage getNewOutlookMessagesCount(String startDateTime) {
        try {
            List<com.microsoft.graph.options.Option> options = new LinkedList<>();
            options.add(new com.microsoft.graph.options.QueryOption("count", "true"));
            // Matches unread mail received since startDateTime whose internetMessageId contains
            // .OUTLOOK.COM>, and returns at most 100 ids on the page.
            options.add(new com.microsoft.graph.options.QueryOption("filter", "receivedDateTime%20ge%20" + startDateTime + "Z" + "%20and%20isRead%20eq%20false%20and%20contains(internetMessageId,'.OUTLOOK.COM>')"));

            return mClient.me().messages()
                    .buildRequest(options)
                    .select("id")
                    .top(100)
                    .get();
        } catch (Exception e) {
            // Any exception gives null instead of a page, so callers must check for null.
            return null;
        }
    }

    public IMessageDeltaCollectionPage getUpdatedMailList(String folderName, String deltaLink, int Limit) {
        // The limit is set before the blank check, so it stays in force for later requests even
        // when this returns null, until getInstance resets it.
        fetchMsgCount = Limit;

        String duplicateFolder = folderName.replace(" ", "");
        if (!AppUtils.isBlank(deltaLink)) {
            return mClient.me().mailFolders(duplicateFolder).messages()
                    .delta(deltaLink)
                    .buildRequest()
                    .select("id")
                    .get();
        } else {
            // A missing link gives null, and unlike getOutlookMessagesDeltaLink no fresh round is
            // started.
            return null;
        }


    }

    /**
     * Same flow as getUpdatedMailList, but without select, so the pages carry full message fields.
     */
    public IMessageDeltaCollectionPage getUpdatedDraftMessage(String folderName, String deltaLink, int Limit) {
        fetchMsgCount = Limit;

        String duplicateFolder = folderName.replace(" ", "");
        if (!AppUtils.isBlank(deltaLink)) {
            return mClient.me().mailFolders(duplicateFolder).messages()
                    .delta(deltaLink)
                    .buildRequest()
                    .get();
        } else {
            return null;
        }
    }

}
