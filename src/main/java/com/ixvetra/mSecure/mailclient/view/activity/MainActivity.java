/*
 * Routes the launch to the mail fragment, the contacts screen or the calendar screen once the user
 * is signed in, through MSAL or through Google sign-in. The launch intent's IS_FROM and IS_OUTLOOK
 * extras set componentType and outlookLogin, and these fields steer every later branch. On the
 * MSAL path, startAccountSetup asks authHelper to load the account, and the callbacks from
 * createAuthCallback store the login preferences and navigate. On the Google path, the sign-in
 * result comes back through onActivityResult. Preference flags written on success let a later
 * launch skip sign-in. onStart starts the lockout timer and onStop removes it unless
 * releaseSessionOnStop was cleared.
 */
package com.ixvetra.mSecure.mailclient.view.activity;

import app.log.core.AppLogger;
import app.resources.AppStyles;
import app.resources.IdRes;
import app.resources.StringRes;
import app.mail.compose.MailLoginFragment;
import app.mail.compose.OutlookInboxFragment;
import app.mail.settings.PreferenceResetCallback;
import app.callback.Callback;
import app.context.AppContext;
import app.gmail.signin.GmailService;
import app.policy.PolicyManager;
import app.common.util.AppUtils;

import com.ixvetra.mSecure.mailclient.model.IOnBackPress;
import com.ixvetra.mSecure.mailclient.repositories.graph_api.AuthenticationHelper;
import com.ixvetra.mSecure.mailclient.utilities.calendar.views.CalendarActivity;
import com.ixvetra.mSecure.mailclient.utilities.contacts.views.activities.ContactListActivity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.List;

public class MainActivity extends PhoneMailActivity implements View.OnClickListener, Callback {
    /**
     * Set only on the Google path when no sign-in has been stored yet; in every other case it
     * stays null and signOutAndRevoke does nothing.
     */
    public GoogleSignInClient signInClient;
    /**
     * Assigned only when the IS_OUTLOOK extra is true, and every MSAL callback dereferences it, so
     * those callbacks must not run on the Google path.
     */
    public AuthenticationHelper authHelper = null;
    public boolean outlookLogin = false;
    public IOnBackPress backPressListener;
    /**
     * openComponent and the MSAL callbacks read 8 as calendar and 7 as contacts. openComponent
     * opens mail only for 1 and opens nothing for any other value, while the MSAL callbacks open
     * mail for any value other than 7 or 8.
     */
    public int componentType = 1;
    /**
     * Cleared just before this activity hands off to the calendar or contacts screen, so that its
     * own onStop leaves the lockout timer running for the next screen.
     */
    public boolean releaseSessionOnStop = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext appContext = AppContext.instance;
        appContext.context = getApplicationContext();
        AppLogger.init(this);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app is still showing, including the one that may have
        // launched this activity.
        notificationManager.cancelAll();
        final Context context = appContext.context.getApplicationContext();
        // A missing extra gives 1, so openComponent opens mail by default.
        componentType = getIntent().getIntExtra("IS_FROM", 1);
        // 10: opened from a notification click
        if (componentType == 10) {
            // A notification launch is treated as a mail launch from here on. The 10 survives only
            // in the flag stored below.
            componentType = 1;
            AppUtils.storeFlag(this, "IS_NOTIFICATION_CLICK", true);
            // The lock screen is pushed only when the app was in the background and no
            // authentication screen is already open, so a notification tap does not stack a second
            // lock screen.
            if (!AppUtils.readBooleanPreference(getApplicationContext(), "IS_APP_IN_FORGROUND") &&
                    !AppUtils.readBooleanPreferenceOrDefault(getApplicationContext(), "IS_AUTHENTICATION_ACTIVITY", false)) {
                AppLogger.log("mailclient :: MainActivity", "onCreate() :: click on notification....start AuthenticationActivity for show lock screen", null);
                AppUtils.storeFlag(getApplicationContext(), "OPEN_AUTH_ACTIVITY", false);
                Intent intent = new Intent();
                // The authentication activity is addressed by its class name string rather than a
                // class literal.
                intent.setComponent(new ComponentName(this, "com.ixvetra.msecure.activities.AuthenticationActivity"));
                intent.putExtra("IS_APP_FROM_BACKGROUND", true);
                startActivity(intent);
            }
        }
        // The choice is also written to the IS_OUTLOOK preference on both paths, and
        // SentMailActivity later reads that preference to pick its compose fragment.
        outlookLogin = getIntent().getBooleanExtra("IS_OUTLOOK", false);
        if (outlookLogin) {
            AppLogger.log("mailclient :: MainActivity", "onCreate() :: its outloook login", null);
            AppUtils.storeBoolean("IS_OUTLOOK", true);
            authHelper = AuthenticationHelper.getInstance(context);
            startAccountSetup();
            // A tap on this layout reaches onClick, which hides the retry layout and runs
            // startAccountSetup again.
            cantConnectLayout.setOnClickListener(this);
        } else {
            AppLogger.log("mailclient :: MainActivity", "onCreate() :: its Gsuite login", null);
            // While isPreferenceSet is false there is no completed Google sign-in, so the sign-in
            // screen is launched with request code 111. Its result is handled in onActivityResult.
            if (!AppUtils.readBooleanPreference(getApplicationContext(), "isPreferenceSet")) {
                AppUtils.storeBoolean("IS_OUTLOOK", false);
                signInClient = GmailService.getInstance().createSignInClient(context);
                // A null client starts nothing, and the activity stays as it is.
                if (signInClient != null) {
                    AppLogger.log("mailclient :: MainActivity", "doGoogleSignIn() :: start google sign in ", null);
                    startActivityForResult(signInClient.getSignInIntent(), 111);
                }
            } else {
                // Restores the account from the last sign-in so GmailService can work without a
                // new prompt. openComponent runs even when no account is found.
                GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
                if (googleSignInAccount != null) {
                    GmailService.getInstance().setAccount(googleSignInAccount);
                }
                openComponent();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the lockout timer on every start while the policy enables lockout.
        // PhoneMailActivity.onUserInteraction resets it, and onStop removes it.
        if (getApplicationContext() != null && PolicyManager.getInstance().isLockoutEnabled(getApplicationContext())) {
            PolicyManager.getInstance().startTimer(getApplicationContext());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Skipped only when a calendar or contacts hand-off cleared the flag, so the timer keeps
        // running for that screen.
        if (releaseSessionOnStop) {
            PolicyManager.getInstance().removeTimer();
        }
    }

    /**
     * it signs out and revokes token from your gsuite account
     */
    public void signOutAndRevoke() {
        if (signInClient != null) {
            // Revocation is chained inside the sign-out completion and runs whether or not
            // sign-out succeeded. The revoke result goes to a PreferenceResetCallback bound to
            // this activity.
            signInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (signInClient != null) {
                        signInClient.revokeAccess()
                                .addOnCompleteListener(MainActivity.this, new PreferenceResetCallback(MainActivity.this));
                    }
                }
            });
        }

    }


    /**
     * A non-empty account list leads to a silent token request with interactive false, so its
     * success stores tokens but does not navigate, because startAccountSetup has already navigated
     * in that case. An empty list leads to the interactive prompt with interactive true, so its
     * success opens the requested screen.
     */
    public PublicClientApplication.AccountsLoadedCallback getAccountsLoadedCallback() {

        return new PublicClientApplication.AccountsLoadedCallback() {

            @Override
            public void onAccountsLoaded(List<IAccount> accounts) {
                if (!accounts.isEmpty()) {
                    authHelper.acquireTokenSilently(createAuthCallback(false));
                } else {
                    authHelper.acquireTokenInteractively(MainActivity.this, createAuthCallback(true));
                }
            }
        };
    }

    /**
     * The contacts and calendar branches finish this activity but leave releaseSessionOnStop
     * untouched, so onStop still removes the lockout timer.
     */
    public final void openComponent() {
        if (componentType == 1) {
            AppLogger.log("mailclient :: MainActivity", "openComponent() :: opening mails", null);
            openMailFragment();
        } else if (componentType == 7) {
            AppLogger.log("mailclient :: MainActivity", "openComponent() :: opening contacts", null);
            Intent intent = new Intent(this, ContactListActivity.class);
            startActivity(intent);
            finish();
        } else if (componentType == 8) {
            AppLogger.log("mailclient :: MainActivity", "openComponent() :: opening calender", null);
            Intent intent = new Intent(this, CalendarActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Chooses the inbox fragment for the MSAL path and the login fragment otherwise. Any
     * exception, including one from the fragment commit, is only logged.
     */
    public final void openMailFragment() {

        try {
            Fragment fragment = null;
            String className;
            if (outlookLogin) {
                className = OutlookInboxFragment.class.getName();
            } else {
                className = MailLoginFragment.class.getName();
            }
            // The frame-empty check lets setup and a later auth callback both call this method
            // without stacking a second mail fragment.
            if (!hasCurrentFragment()) {
                fragment = Fragment.instantiate(this, className);
                replaceFragment(fragment, "fragment");
            }
        } catch (Exception ex) {
            AppLogger.log("MainActivity", "Exception replaceFragment -> " + ex.getMessage(), null);
        }
    }

    public final void openCalendar() {
        Intent intent = new Intent(this, CalendarActivity.class);
        startActivity(intent);
        finish();
    }

    public final void openContacts() {
        Intent intent = new Intent(this, ContactListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shown when the Google account just chosen differs from the stored user name. Because the
     * dialog is not cancelable, only OK closes it, and OK signs out and revokes that account.
     */
    public final void showLoggedOutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AppStyles.AlertDialogTheme);
            builder.setTitle(getResources().getString(StringRes.error));
            builder.setMessage("You have logged out of Workspace Email Account. Please configure your Business Email.");
            builder.setPositiveButton(getResources().getString(StringRes.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    signOutAndRevoke();
                }
            });
            Dialog exceptionDialog = builder.create();
            exceptionDialog.setCancelable(false);
            exceptionDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from onCreate and from the retry tap. If a previous MSAL login set IS_ACCOUNT_SET,
     * the requested screen opens at once from the cached state. Otherwise the
     * AUTHORIZATION_OUTLOOK_ACCOUNT flag is raised and navigation waits for an auth callback,
     * which also hides the progress bar.
     */
    public final void startAccountSetup() {
        progressBar.setVisibility(View.VISIBLE);

        try {
            if (AppUtils.readBooleanPreference(getApplicationContext(), "IS_ACCOUNT_SET")) {
                authHelper.refreshAuthToken();
                AppUtils.storeFlag(this, "isPreferenceSet", true);
                progressBar.setVisibility(View.GONE);
                if (componentType == 8) {
                    releaseSessionOnStop = false;
                    openCalendar();
                } else if (componentType == 7) {
                    releaseSessionOnStop = false;
                    openContacts();
                } else {
                    openMailFragment();
                }
            } else {
                AppUtils.storeFlag(this, "AUTHORIZATION_OUTLOOK_ACCOUNT", true);
            }

            // Runs in both branches, so an account that is already set still gets a silent token
            // request in the background.
            authHelper.loadAccount(getAccountsLoadedCallback());
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure only the progress bar is hidden; no screen is opened and this activity
            // stays up.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used to launch Google sign-in in onCreate.
        if (requestCode == 111) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, which shows a
                // toast and finishes the activity.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                if (account != null) {
                    String oldAccount = AppContext.instance.context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).getString("USER_NAME", "");
                    if (oldAccount != null && !oldAccount.isEmpty() && !oldAccount.equalsIgnoreCase(account.getAccount().name)) {
                        showLoggedOutDialog();
                    } else {
                        AppUtils.storeBoolean("IS_LOGIN_SUCCESS", true);
                        // isPreferenceSet makes the next launch skip the sign-in screen and go to
                        // openComponent.
                        AppUtils.storeBoolean("isPreferenceSet", true);
                        AppUtils.storeString("USER_NAME", account.getEmail());
                        // The account object is stored as JSON produced by Gson.
                        AppUtils.storeString("USER_ACCOUNT", new Gson().toJson(account.getAccount()));
                        GmailService.getInstance().setAccount(account);
                        AppLogger.log("mailclient :: MainActivity", "handleSignInResult() :: Google SignIn Successful", null);
                        openComponent();
                    }
                }
            } catch (ApiException e1) {
                AppLogger.log("mailclient :: MainActivity", "handleSignInResult():: ApiException : ", e1.fillInStackTrace());
                Toast.makeText(this, "Failed to do Sign In ", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over the back press completely, and the activity is finished
        // only when no listener is set.
        if (backPressListener != null) {
            backPressListener.OnBack();
        } else
            finish();
    }

    public void setOnBackPressListener(IOnBackPress listener) {
        this.backPressListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.rl_cant_connect) {
            retryLayout.setVisibility(View.GONE);
            startAccountSetup();
        }
    }

    /**
     * The interactive flag decides whether a successful login navigates. It is true for prompted
     * logins and false for silent refreshes that follow a navigation already done in
     * startAccountSetup.
     */
    public AuthenticationCallback createAuthCallback(boolean interactive) {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                progressBar.setVisibility(View.GONE);
                AppUtils.storeBoolean("isPreferenceSet", true);
                String accessToken = authenticationResult.getAccessToken();
                authHelper.refreshAuthToken();
                // IS_ACCOUNT_SET sends the next startAccountSetup straight into the cached-account
                // branch.
                AppUtils.storeBoolean("IS_ACCOUNT_SET", true);
                AppUtils.storeString("USER_NAME", authenticationResult.getAccount().getUsername());
                AppUtils.storeString("ACCESS_TOKEN", accessToken);
                AppLogger.log("mailclient :: MainActivity", "AuthenticationCallback() : onSuccess() :: outlook login successful", null);
                if (interactive) {
                    if (componentType == 8) {
                        releaseSessionOnStop = false;
                        openCalendar();
                    } else if (componentType == 7) {
                        releaseSessionOnStop = false;
                        openContacts();
                    } else {
                        openMailFragment();
                    }
                }
            }

            @Override
            public void onError(MsalException exception) {
                // Check the type of exception and handle appropriately
                if (exception instanceof MsalUiRequiredException) {
                    // Falls back to the interactive prompt, whose success will navigate.
                    authHelper.acquireTokenInteractively(MainActivity.this, createAuthCallback(true));
                    AppUtils.storeFlag(MainActivity.this, "AUTHORIZATION_OUTLOOK_ACCOUNT", true);
                    AppLogger.log("mailclient :: MainActivity", "AuthenticationCallback () : onError() :: Interactive login required", null);
                } else if (exception instanceof MsalServiceException) {
                    AppLogger.log("mailclient :: MainActivity", "AuthenticationCallback () : onError() :: Service error authenticating", exception);
                    // A service error ends the activity without opening any screen.
                    finish();
                } else if (exception instanceof MsalClientException) {
                    AppLogger.log("mailclient :: MainActivity", "AuthenticationCallback () : onError() :: Client error authenticating", exception);
                    // A client error still refreshes the token and opens the requested screen,
                    // using the same routing as startAccountSetup.
                    authHelper.refreshAuthToken();
                    if (componentType == 8) {
                        releaseSessionOnStop = false;
                        openCalendar();
                    } else if (componentType == 7) {
                        releaseSessionOnStop = false;
                        openContacts();
                    } else
                        openMailFragment();
                } else {
                    // Any other MSAL error is handled the same way as a client error.
                    authHelper.refreshAuthToken();
                    if (componentType == 8) {
                        releaseSessionOnStop = false;
                        openCalendar();
                    } else if (componentType == 7) {
                        releaseSessionOnStop = false;
                        openContacts();
                    } else
                        openMailFragment();
                }

            }

            @Override
            public void onCancel() {
                progressBar.setVisibility(View.GONE);
                AppLogger.log("mailclient :: MainActivity", "AuthenticationCallback() : onCancel() :: Authentication canceled", null);
                // A cancelled login clears the pending-authorization flag and closes the activity.
                AppUtils.storeFlag(getApplicationContext(), "AUTHORIZATION_OUTLOOK_ACCOUNT", false);
                finish();
            }
        };
    }
}
