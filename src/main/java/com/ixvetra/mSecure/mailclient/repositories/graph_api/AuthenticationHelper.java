package com.ixvetra.mSecure.mailclient.repositories.graph_api;

import android.app.Activity;
import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.util.AppUtils;
import app.context.AppContext;

/**
 * Signs the user in to Outlook through MSAL and keeps the Graph access token fresh. The app's
 * client id comes from the manifest, as MSAL reads it.
 */
public class AuthenticationHelper {
    /** What the mail, contacts and calendar screens ask of Microsoft Graph. */
    private static final String[] SCOPES = {"User.Read", "Mail.ReadWrite", "Mail.Send", "Contacts.ReadWrite", "Calendars.Read"};
    private static AuthenticationHelper instance;
    /**
     * Where accounts and tokens come from instead of MSAL, when set: MSAL finds its authority at
     * Microsoft's fixed discovery host, so the start command and the tests hand in a stand-in of
     * Microsoft's sign-in service here.
     */
    public static SignInClient signInStandIn;

    /** The four MSAL calls this helper makes. */
    public interface SignInClient {
        void getAccounts(PublicClientApplication.AccountsLoadedCallback callback);

        void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback);

        void acquireTokenSilentAsync(String[] scopes, IAccount account, AuthenticationCallback callback);

        void removeAccount(IAccount account, PublicClientApplication.AccountsRemovedCallback callback);
    }

    private final Context context;
    private PublicClientApplication application;

    private AuthenticationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthenticationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthenticationHelper(context);
        }
        return instance;
    }

    public static AuthenticationHelper getInstance() {
        return getInstance(AppContext.instance.context);
    }

    private synchronized SignInClient application() {
        if (signInStandIn != null) {
            return signInStandIn;
        }
        if (application == null) {
            application = new PublicClientApplication(context);
        }
        PublicClientApplication msal = application;
        return new SignInClient() {
            public void getAccounts(PublicClientApplication.AccountsLoadedCallback callback) { msal.getAccounts(callback); }
            public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) { msal.acquireToken(activity, scopes, callback); }
            public void acquireTokenSilentAsync(String[] scopes, IAccount account, AuthenticationCallback callback) { msal.acquireTokenSilentAsync(scopes, account, callback); }
            public void removeAccount(IAccount account, PublicClientApplication.AccountsRemovedCallback callback) { msal.removeAccount(account, callback); }
        };
    }

    public void loadAccount(PublicClientApplication.AccountsLoadedCallback callback) {
        application().getAccounts(callback);
    }

    /** Renews the token of the signed-in account without asking the user. */
    public void acquireTokenSilently(AuthenticationCallback callback) {
        application().getAccounts(accounts -> {
            if (accounts != null && !accounts.isEmpty()) {
                application().acquireTokenSilentAsync(SCOPES, accounts.get(0), callback);
            } else {
                callback.onError(new MsalClientException("no_current_account", "No account is signed in."));
            }
        });
    }

    public void acquireTokenInteractively(Activity activity, AuthenticationCallback callback) {
        application().acquireToken(activity, SCOPES, callback);
    }

    /** Keeps renewing the token in the background while an account is signed in. */
    public void refreshAuthToken() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AuthenticationWorker.class, 30, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("AuthenticationWorker", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /** Removes the cached accounts and the stored token. */
    public void signOut(Context context) {
        WorkManager.getInstance(this.context).cancelUniqueWork("AuthenticationWorker");
        AppUtils.storeStringPreference(context, "ACCESS_TOKEN", null);
        application().getAccounts(accounts -> removeAll(accounts));
    }

    private void removeAll(List<IAccount> accounts) {
        if (accounts != null) {
            for (IAccount account : accounts) {
                application().removeAccount(account, removed -> { });
            }
        }
    }
}
