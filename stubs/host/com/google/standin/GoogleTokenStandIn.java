/*
 * Stand-in for Google's token service (Play services' GoogleAuthUtil, which the Google API
 * clients' GoogleAccountCredential asks for a token): a Robolectric shadow that hands out a token
 * for an account on the device and registers it with the running GoogleStandIn.
 */
package com.google.standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(GoogleAuthUtil.class)
public class GoogleTokenStandIn {
    /** The action of the consent screen that a refused token asks for. */
    public static final String CONSENT = "com.google.standin.CONSENT";

    @Implementation
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName) && GoogleStandIn.running != null) {
                if (GoogleStandIn.running.consentNeeded) {
                    // the user has still to allow the app's scopes on Google's consent screen
                    throw new UserRecoverableAuthException("NeedPermission", new android.content.Intent(CONSENT));
                }
                String token = UUID.randomUUID().toString();
                GoogleStandIn.running.tokens.add(token);
                return token;
            }
        }
        throw new GoogleAuthException("BadUsername");
    }
}
