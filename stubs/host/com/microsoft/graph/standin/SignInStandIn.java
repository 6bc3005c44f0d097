/*
 * Stand-in for Microsoft's sign-in service (MSAL's side of it), which is not rebuilt: MSAL 0.3.2
 * finds its authority through a discovery host it has built in, so it can't be pointed at
 * loopback. Handed to AuthenticationHelper.signInStandIn, it keeps the signed-in accounts, plays
 * the user's interactive sign-in (or its cancel) and hands out tokens that GraphStandIn accepts.
 */
package com.microsoft.graph.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixvetra.mSecure.mailclient.repositories.graph_api.AuthenticationHelper;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAccountIdentifier;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Keeps an in-memory list of signed-in accounts and answers each call on the main looper. Every
 * token it issues is a random UUID added to graph.tokens, so GraphStandIn accepts only tokens
 * handed out here.
 */
public class SignInStandIn implements AuthenticationHelper.SignInClient {
    private final GraphStandIn graph;
    private final List<IAccount> accounts = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** What the user does at the next interactive sign-in: sign in, or cancel. */
    public boolean cancelNextSignIn;

    public SignInStandIn(GraphStandIn graph) {
        this.graph = graph;
    }

    /** Hands itself to the app's AuthenticationHelper. */
    public SignInStandIn install() {
        AuthenticationHelper.signInStandIn = this;
        return this;
    }

    @Override
    public void getAccounts(PublicClientApplication.AccountsLoadedCallback callback) {
        List<IAccount> loaded = new ArrayList<>(accounts);
        main.post(() -> callback.onAccountsLoaded(loaded));
    }

    @Override
    public void acquireToken(Activity activity, String[] scopes, AuthenticationCallback callback) {
        // Unlike MSAL, no sign-in screen is shown and activity is ignored. If cancelNextSignIn is
        // set, the call cancels once; otherwise it signs in GraphStandIn.USER and replaces any
        // account held before.
        main.post(() -> {
            if (cancelNextSignIn) {
                cancelNextSignIn = false;
                callback.onCancel();
            } else {
                IAccount account = account(GraphStandIn.USER);
                accounts.clear();
                accounts.add(account);
                callback.onSuccess(result(account, scopes));
            }
        });
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, IAccount account, AuthenticationCallback callback) {
        main.post(() -> {
            if (accounts.contains(account)) {
                callback.onSuccess(result(account, scopes));
            } else {
                callback.onError(new MsalUiRequiredException(MsalUiRequiredException.NO_ACCOUNT_FOUND, "No account is signed in."));
            }
        });
    }

    @Override
    public void removeAccount(IAccount account, PublicClientApplication.AccountsRemovedCallback callback) {
        boolean removed = accounts.remove(account);
        main.post(() -> callback.onAccountsRemoved(removed));
    }

    private IAuthenticationResult result(IAccount account, String[] scopes) {
        String token = UUID.randomUUID().toString();
        graph.tokens.add(token);
        Date expiresOn = new Date(System.currentTimeMillis() + 3600_000L);
        return new IAuthenticationResult() {
            public String getAccessToken() { return token; }
            public Date getExpiresOn() { return expiresOn; }
            public String getTenantId() { return "workspace"; }
            public String getUniqueId() { return account.getUsername(); }
            public String getIdToken() { return null; }
            public IAccount getAccount() { return account; }
            public String[] getScope() { return scopes; }
        };
    }

    private static IAccount account(String username) {
        IAccountIdentifier identifier = () -> username;
        return new IAccount() {
            public IAccountIdentifier getAccountIdentifier() { return identifier; }
            public IAccountIdentifier getHomeAccountIdentifier() { return identifier; }
            public String getUsername() { return username; }
            public String getEnvironment() { return "login.windows.net"; }
            public boolean equals(Object other) { return other instanceof IAccount && username.equals(((IAccount) other).getUsername()); }
            public int hashCode() { return username.hashCode(); }
        };
    }
}
