/*
 * Keeps process-wide Google sign-in state in static fields and builds Gmail, People and Calendar
 * API clients from an OAuth2 account credential that requests the shared scope list. getInstance
 * refills that scope list on every call. getGmailService stores the chosen account name under
 * USER_NAME, which getCredential and getCalendarService later read, so a Gmail client is normally
 * built before the others. syncMailHistory pulls every page of Gmail history after a start history
 * id, applies added messages in the requested folder and deleted messages to the local repository,
 * and saves the newest history id. revokeAccess needs createSignInClient to have set the sign-in
 * client first.
 */
package app.gmail.signin;

import app.common.util.AppUtils;
import app.common.util.UiHelper;
import app.mail.dao.MailInformationDaoImpl;
import app.mail.repo.MailInfoRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.accounts.Account;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.History;
import com.google.api.services.gmail.model.HistoryMessageAdded;
import com.google.api.services.gmail.model.HistoryMessageDeleted;
import com.google.api.services.gmail.model.ListHistoryResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.Person;
import com.google.gson.Gson;
import com.ixvetra.mSecure.mailclient.model.IMailError;
import com.ixvetra.mSecure.mailclient.model.MailInfoManager;
import com.ixvetra.mSecure.mailclient.repositories.entities.FolderNextPageTokenDB;
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The GmailService class holds the Google sign-in state and builds the Gmail, People and Calendar
 * clients for the signed-in account. Here is how to use this class:
 *
 * 1. createSignInClient :
 *           example: GmailService.getInstance().createSignInClient(context);
 *
 * 2. logout (revokes access) :
 *           example: GmailService.logout(GmailService.getInstance());
 *
 * 3. getGmailService to get gmailService :
 *           example: GmailService.getInstance().getGmailService(context);
 *
 * 4. getCredential to get googleAccountCredential :
 *           example: GmailService.getInstance().getCredential(context);
 *
 * 5. getCalendarService to get calenderService :
 *           example: GmailService.getInstance().getCalendarService(context);
 *
 * 6. getPeopleService to get peopleService :
 *           example: GmailService.getInstance().getPeopleService(context);
 *
 * 7. getAccount to get the signed-in account :
 *           example: GmailService.getInstance().getAccount();
 */
public class GmailService {

    /**
     * OAuth scopes passed to every credential built here; getInstance clears and refills it on
     * each call, so repeated calls leave the same ten entries with no duplicates.
     */
    public static List<String> scopes = new ArrayList<>();

    /**
     * Set only by createSignInClient; revokeAccess uses it directly, so it must be created before
     * logout.
     */
    public static GoogleSignInClient signInClient;

    /**
     * Signed-in account shared by all instances; when null, getGmailService falls back to the
     * account saved as JSON under USER_ACCOUNT.
     */
    public static GoogleSignInAccount account;
    /**
     * This transport and JSON factory are shared by every Gmail client; the People and Calendar
     * builders create their own transport on each call.
     */
    public static final HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
    public static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();

    /**
     * Created on the first getInstance call.
     */
    public static GmailService instance;

    /**
     * Reassigned on each getGmailService call and holds the client that call returned.
     */
    public Gmail gmail;

    /**
     * Applies Gmail history changes since startHistoryId to the local mail store for one folder
     * and returns the size of the last non-empty messagesAdded list seen, or 0 when there was
     * none. Only UserRecoverableAuthIOException is acted on; any other exception is swallowed and
     * the count reached so far is returned.
     */
    public static int syncMailHistory(Context context, Gmail gmailService, String userID,
                                      BigInteger startHistoryId, String folder, IMailError errorListner) {
        int messagesAdded = 0;
        try {
            // Stays 0 unless the last history response carries a history id, and 0 suppresses
            // every history id update below.
            Long holdingHistoryId = 0L;
            // A missing or empty folder name means INBOX.
            if (folder == null || folder.isEmpty() ) {
                folder = "INBOX";
            }

            MailInfoRepository repository = MailInfoRepository.getInstance(context);//used to interact with local DB
            List<History> historyList = new ArrayList<>();
            FolderNextPageTokenDB folderNextPageTokenDB = new FolderNextPageTokenDB();
            List<MailInformation> saveHelperListToMailIDsMap = new ArrayList<>();
            // The first page uses only the start id; later pages repeat it together with the page
            // token.
            ListHistoryResponse response = gmailService.users()
                    .history().list(userID).setStartHistoryId(startHistoryId).execute();
            if (response != null) {
                // Collects pages until one has no history records or no next-page token; response
                // then holds the last page fetched, whose history id is taken as the newest.
                while (response.getHistory() != null) {
                    historyList.addAll(response.getHistory());
                    if (response.getNextPageToken() != null) {
                        response = gmailService.users()
                                .history().
                                        list(userID)
                                .setPageToken(response.getNextPageToken())
                                .setStartHistoryId(startHistoryId)
                                .execute();

                    } else {
                        break;
                    }
                }
                if (response.getHistoryId() != null) {
                    holdingHistoryId = response.getHistoryId().longValue();
                    folderNextPageTokenDB.setFolderHistoryId(response.getHistoryId().longValue());
                }
            }
            for (int i = 0; i < historyList.size(); i++) {
                List<HistoryMessageAdded> messagesAddedList =
                        historyList.get(i).getMessagesAdded();
                List<HistoryMessageDeleted> messagesDeletedList = historyList.get(i).getMessagesDeleted();
                if (messagesAddedList != null
                        && messagesAddedList.size() > 0) {
                    // Each history record with additions replaces this count: records with 3 and
                    // then 2 added messages leave 2.
                    messagesAdded = messagesAddedList.size();

                    for (int addedMsg = 0; addedMsg < messagesAddedList.size(); addedMsg++) {
                        Message historyMessage = messagesAddedList.get(addedMsg).getMessage();
                        if (historyMessage != null) {
                            List<String> messageLabelIds = historyMessage.getLabelIds();
                            if (messageLabelIds != null && messageLabelIds.size() > 0) {
                                for (int label = 0; label < messageLabelIds.size(); label++) {
                                    // UNREAD is never treated as a folder; a message is kept only
                                    // for labels equal to folder ignoring case, e.g. labels
                                    // [UNREAD, INBOX, IMPORTANT] with folder "inbox" match INBOX
                                    // alone, stored with the label's own spelling.
                                    if (!messageLabelIds.get(label).equalsIgnoreCase("UNREAD")) {
                                        if (folder.equalsIgnoreCase(messageLabelIds.get(label))) {
                                            // Clears any attachments already stored under this
                                            // message id before its information is built again.
                                            if (repository.hasAttachments(historyMessage.getId())) {
                                                repository.deleteAttachmentByKey(historyMessage.getId());
                                            }
                                            // A null result skips the message; the matching label
                                            // is passed as the folder and set again on the result.
                                            MailInformation mailInformation = MailInfoManager.getInstance(repository)
                                                    .getMailInformation(historyMessage, null, messageLabelIds.get(label), context);
                                            if (mailInformation != null) {
                                                mailInformation.setFolderName(messageLabelIds.get(label));
                                                saveHelperListToMailIDsMap.add(mailInformation);
                                                // The per-folder history id is updated for each kept
                                                // message, in addition to the global HISTORY_ID
                                                // stored at the end.
                                                if (holdingHistoryId != 0)
                                                    MailInfoRepository.getInstance(context).updateFolderHistoryId
                                                            (messageLabelIds.get(label), holdingHistoryId);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (messagesDeletedList != null
                        && messagesDeletedList.size() > 0) {
                    for (int deletedMsg = 0; deletedMsg < messagesDeletedList.size(); deletedMsg++) {
                        Message historyMessage = messagesDeletedList.get(deletedMsg).getMessage();
                        if (historyMessage != null) {
                            // The message id is the lookup key for the conversation count; the row
                            // is removed only if one exists, while attachments are deleted
                            // independently of that check.
                            String conversationId = historyMessage.getId();
                            if (repository.database.mailInformationDao()
                                    .countByConversationId(conversationId) > 0) {
                                repository.removeMailInfoByKey(historyMessage.getId());
                            }
                            if (repository.hasAttachments(historyMessage.getId())) {
                                repository.deleteAttachmentByKey(historyMessage.getId());
                            }
                        }
                    }
                }
            }
            // Kept messages are written in one batch, and the folder navigation list is refreshed
            // only when something was saved.
            if (saveHelperListToMailIDsMap.size() > 0) {
                MailInfoRepository.getInstance(context).saveMailInformationList(
                        saveHelperListToMailIDsMap);
                MailInfoManager.getInstance(repository).
                        setNavigationViewOfGMailFolderList(context);
            }
            // Stored only after all changes are applied, so an exception above leaves the
            // previously stored HISTORY_ID unchanged.
            if (holdingHistoryId != 0) {
                AppUtils.storeLong("HISTORY_ID", holdingHistoryId);
            }
        } catch (Exception e) {
            if (e instanceof UserRecoverableAuthIOException) {
                // A bad-authentication cause clears isPreferenceSet and shows a toast; other
                // recoverable auth errors go to the listener when one is given.
                if (e.getCause().getMessage().equalsIgnoreCase("badauthentication")) {
                    AppUtils.storeFlag(context, "isPreferenceSet", false);
                    UiHelper.showToastOnMainThread(context, "You are not authorised", Toast.LENGTH_SHORT);
                } else if (errorListner != null) {
                    errorListner.onException(e);
                }
            }
        }

        return messagesAdded;
    }

    /**
     * Delegates to revokeAccess, so the same requirement on signInClient applies.
     */
    public static void logout(final GmailService service) {
        service.revokeAccess();
    }

    /**
     * Creates the single instance on first use and resets the scope list on every call, so the
     * scopes hold these ten values after any call.
     */
    public static GmailService getInstance() {
        if (instance == null) {
            instance = new GmailService();
        }

        scopes.clear();
        scopes.add("https://mail.google.com/");
        scopes.add("https://www.googleapis.com/auth/gmail.readonly");
        scopes.add("https://www.googleapis.com/auth/gmail.labels");
        scopes.add("https://www.googleapis.com/auth/gmail.send");
        scopes.add("https://www.googleapis.com/auth/gmail.modify");
        scopes.add("https://www.googleapis.com/auth/gmail.compose");
        scopes.add("profile");
        scopes.add("https://www.googleapis.com/auth/contacts");
        scopes.add("https://www.googleapis.com/auth/contacts.readonly");
        scopes.add("https://www.googleapis.com/auth/calendar.events");

        return instance;
    }

    /**
     * Picks the in-memory signed-in account first, otherwise the Account deserialized from the
     * USER_ACCOUNT preference, and records its name under USER_NAME for getCredential and
     * getCalendarService. A new client is built on every call because gmail is cleared first; with
     * neither account, the client is built with no selected account.
     */
    public Gmail getGmailService(final Context context) {
        try {
            // Uses the current static scopes, which are empty unless getInstance has run.
            GoogleAccountCredential googleAccountCredential = GoogleAccountCredential.
                    usingOAuth2(context, scopes);
            gmail = null;
            if (account != null) {
                googleAccountCredential.setSelectedAccount(account.getAccount());
                if (account.getAccount() != null)
                    AppUtils.storeString("USER_NAME", account.getAccount().name);
            } else {
                String accountString = AppUtils.readPreference("USER_ACCOUNT");
                // Gson returns null for a missing (null) preference string, in which case no
                // account is selected.
                Account loadingAccount = new Gson().fromJson(accountString, Account.class);
                if (loadingAccount != null) {
                    googleAccountCredential.setSelectedAccount(loadingAccount);
                    AppUtils.storeString("USER_NAME", loadingAccount.name);
                }
            }
            if (gmail == null) {
                // The root URL can be redirected through rootUrl, like the People and Calendar
                // clients.
                gmail = new Gmail.Builder(
                        httpTransport, jsonFactory, googleAccountCredential).setRootUrl(rootUrl(Gmail.DEFAULT_ROOT_URL)).build();
            }
        } catch (Exception ex) {
            // ignored; the current client (possibly null) is returned
        }
        return gmail;
    }

    /**
     * Google's own root unless the setting points elsewhere (the start command and the tests: a
     * stand-in on loopback).
     */
    private static String rootUrl(String googleRoot) {
        // The property is read on each client build, so changing it affects only clients built
        // afterwards.
        return System.getProperty("google.rootUrl", googleRoot);
    }

    /**
     * Create SignInClient to login for gmail
     *
     * @param context context used to build the client
     */
    public GoogleSignInClient createSignInClient(final Context context) {
        try {
            // Requests basic sign-in with email only; the API scopes in scopes are not part of
            // these options.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(context, gso);
        } catch (Exception ex) {
            // On failure the previous static client, possibly null, is returned.
            ex.printStackTrace();
        }
        return signInClient;
    }

    public PeopleService.People getPeopleService(final Context context) {
        NetHttpTransport netHttpTransport = new NetHttpTransport();
        JacksonFactory jacksonFactory = JacksonFactory.getDefaultInstance();

        // Calls getInstance, which resets the scopes, and uses the USER_NAME credential; a new
        // transport and client are built on each call.
        return new PeopleService.Builder
                (netHttpTransport, jacksonFactory,
                        getInstance().getCredential(context)).setRootUrl(rootUrl(PeopleService.DEFAULT_ROOT_URL)).build().people();
    }

    public List<Person> listContacts(final Context context) throws IOException {
        // Fetches one page of at most 1800 connections of the signed-in user with the listed
        // person fields; no page token is followed, so connections beyond that page are not
        // returned.
        return getInstance().getPeopleService(context).connections().
                list("people/me")
                .setPageSize(1800)
                .setRequestMaskIncludeField("person.names,person.emailAddresses,person.phoneNumbers,person.biographies," +
                        "person.birthdays,person.addresses,person.coverPhotos,person.organizations,person.occupations," +
                        "person.urls,person.userDefined,person.photos")
                .execute().getConnections();
    }

    /**
     * Retrieves the account to be used for the logging in
     *
     * @return Return the google sign in account used for authentication
     */
    public GoogleSignInAccount getAccount() {
        return account;
    }

    /**
     * Set the account to be used for the logging in
     *
     * @param account the account which is used for authentication
     */
    public void setAccount(GoogleSignInAccount account) {
        // Writes the shared static field, so the account is visible to every instance.
        GmailService.account = account;
    }

    /**
     * Builds a fresh credential on each call from the account name stored under USER_NAME, which
     * getGmailService writes.
     */
    public GoogleAccountCredential getCredential(Context serviceContext) {
        GoogleAccountCredential credential = GoogleAccountCredential.
                usingOAuth2(serviceContext, scopes);
        credential.setSelectedAccountName(AppUtils.readPreference("USER_NAME"));
        return credential;
    }

    public final void revokeAccess() {
        // The completion listener ignores the task result, so IS_LOGIN_SUCCESS is cleared whether
        // revocation succeeded or failed.
        signInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                AppUtils.storeBoolean("IS_LOGIN_SUCCESS", false);
            }
        });
    }

    /**
     * Builds the same USER_NAME credential as getCredential, but inline; any failure yields null
     * instead of throwing.
     */
    public Calendar getCalendarService(final Context context) {
        Calendar service = null;
        try {
            NetHttpTransport netHttpTransport = new NetHttpTransport();
            JacksonFactory jacksonFactory = JacksonFactory.getDefaultInstance();
            GoogleAccountCredential credential = GoogleAccountCredential.
                    usingOAuth2(context, scopes);
            credential.setSelectedAccountName
                    (AppUtils.readPreference("USER_NAME"));

            service = new Calendar.Builder
                    (netHttpTransport, jacksonFactory, credential).setRootUrl(rootUrl(Calendar.DEFAULT_ROOT_URL)).build();
        } catch (Exception e) {
            // the calendar client could not be built; null is returned
        }
        return service;
    }
}
