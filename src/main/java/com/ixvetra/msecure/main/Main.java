/*
 * Application object that registers itself for activity lifecycle callbacks. Whenever an activity
 * starts while the static isAppStarting flag is true, it reads stored flags to decide whether to
 * redirect to AuthenticationActivity or BlockScreenActivity. onActivityStarted records the started
 * activity in a static weak reference, and onActivityStopped clears it. When that reference is
 * left null, the app is treated as backgrounded: the foreground flag is cleared and isAppStarting
 * is set true again. onCreate fills the shared context holders that the redirect intents are built
 * from.
 */
package com.ixvetra.msecure.main;

import app.common.util.AppUtils;
import app.config.CrashReporter;
import app.context.AppContext;
import app.context2.AppContextHolder;
import app.log.core.AppLogger;
import vendor.init.core.api.Initializer;
import app.startup.config.InitConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;

import com.ixvetra.mSecure.mailclient.view.activity.MainActivity;
import com.ixvetra.msecure.Settings.FeedBack.FeedBackActivity;
import com.ixvetra.msecure.activities.AuthenticationActivity;
import com.ixvetra.msecure.activities.BlockScreenActivity;
import com.ixvetra.msecure.activities.SplashActivity;

import java.lang.ref.WeakReference;

public class Main extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "Main";
    /**
     * Weak, so a stopped activity is not kept alive by this static field. It is set on every start
     * and cleared in onActivityStopped only when the stopping activity is the one recorded.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Static and true for a new process. onActivityStarted runs its redirect checks only while it
     * is true and sets it false only when the authorization preference is true. onActivityStopped
     * sets it true again on backgrounding.
     */
    public static boolean isAppStarting = true;
    /**
     * Refreshed from the BLOCK_DUE_TO_INVALID_ATTEMPTS flag on each checked start. The first two
     * workspace branches skip the authentication redirect while it is true.
     */
    public boolean blockDueToInvalidAttempts = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // ShortcutManager exists only from API 25 (N_MR1), so dynamic shortcuts are cleared on
        // every activity start only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();
        }
        AppLogger.log(TAG, "==============onActivityStarted()", null);
        if (isAppStarting) {
            AppLogger.log(TAG, "==============isAppStarting true", null);
            AppUtils.storeFlag(getApplicationContext(), "IS_APP_IN_FORGROUND", true);
            blockDueToInvalidAttempts = AppUtils.readFlagOrDefault(getApplicationContext(), "BLOCK_DUE_TO_INVALID_ATTEMPTS", false);
            AppUtils.storeFlag(getApplicationContext(), "IS_APP_IN_FORGROUND", true);

            // When this preference is true, the start is accepted as is: isAppStarting is cleared
            // and none of the redirects below run. Later starts skip them too until the app is
            // backgrounded and onActivityStopped sets the flag again.
            boolean isAuthorizationDone=AppUtils.readBooleanPreferenceOrDefault(getApplicationContext(), "AUTHORIZATION_OUTLOOK_ACCOUNT", false);
            if (isAuthorizationDone) {
                AppLogger.log(TAG, "==============isAppStarting false", null);
                isAppStarting = false;
                return;
            }

            // The notification flag is read directly from the private preferences file named here,
            // not through AppUtils.
            SharedPreferences preferences = getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
            boolean isNotificationClicked = preferences.getBoolean("IS_NOTIFICATION_CLICK", false);

            boolean isInitUserAccountNotComplete = AppUtils.readBooleanPreferenceOrDefault(getApplicationContext(), "OPEN_AUTH_ACTIVITY", false);
            // This applies only when a notification was clicked, account setup is still pending
            // and the starting activity is the mail client's MainActivity. That activity is
            // finished and AuthenticationActivity is opened instead. The method does not return
            // here, so the workspace checks below still run.
            if (isNotificationClicked && isInitUserAccountNotComplete && (activity instanceof MainActivity)) {
                AppLogger.log(TAG, "============ inside activity instanceof MainActivity", null);
                AppUtils.storeFlag(this, "IS_NOTIFICATION_CLICK", false);
                activity.finish();
                AppUtils.storeFlag(getApplicationContext(), "IS_MAIN_ACTIVITY_FINISH", true);
                // The intent is started from the Application, so FLAG_ACTIVITY_NEW_TASK is
                // required. REORDER_TO_FRONT brings an existing AuthenticationActivity forward,
                // and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                Intent mfindIntent = new Intent(AppContextHolder.instance.context, AuthenticationActivity.class);
                mfindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mfindIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mfindIntent.putExtra("IS_APP_FROM_BACKGROUND", true);
                startActivity(mfindIntent);
            }

            // Checks whether the client package is installed. getPackageInfo throws
            // NameNotFoundException when it is absent, which leaves app_installed false.
            PackageManager packageManager = getApplicationContext().getPackageManager();
            boolean app_installed = false;
            try {
                packageManager.getPackageInfo("com.ixvetra.client", PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_installed = false;
            }
            // The workspace redirects need both the installed package and IS_WORKSPACE_PUSH. The
            // three branches below are tried in order, and at most one of them launches an
            // activity.
            if (app_installed && AppUtils.readFlagOrDefault(getApplicationContext(), "IS_WORKSPACE_PUSH", false)) {
                // First choice: authentication when the workspace background lock is on and the
                // background policy preference (default true) holds. It is skipped for the
                // feedback, authentication and block screens and while blocked, so starting one of
                // those screens does not trigger another launch.
                if (!(activity instanceof FeedBackActivity) && !blockDueToInvalidAttempts
                        && !(activity instanceof AuthenticationActivity)
                        && !(activity instanceof BlockScreenActivity)
                        && AppUtils.readBooleanPreferenceOrDefault(getApplicationContext(), "IS_BACKGROUND_POLICY_APPLIED_ATTACHMENT", true)
                        && AppUtils.readFlagOrDefault(getApplicationContext(), "IS_WORKSPACE_BACKGROUND_LOCK", false)) {
                    AppLogger.log(TAG, "============ PasswordPolicyConstants.WORKSPACE_LOCK_IN_BACKGROUND", null);
                    Intent mfindIntent = new Intent(AppContextHolder.instance.context, AuthenticationActivity.class);
                    mfindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mfindIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mfindIntent.putExtra("IS_APP_FROM_BACKGROUND", true);
                    startActivity(mfindIntent);
                } else if (!blockDueToInvalidAttempts
                        && !(activity instanceof AuthenticationActivity)
                        && !(activity instanceof BlockScreenActivity)
                        && AppUtils.readFlagOrDefault(getApplicationContext(), "IS_EVENT_FROM_BROADCAST", false)) {
                    // Second choice, used only when the first does not apply: a
                    // broadcast-triggered event also sends the user to authentication, with the
                    // same exclusions except FeedBackActivity.
                    AppLogger.log(TAG, "============ IS_EVENT_FROM_BROADCAST", null);
                    Intent mfindIntent = new Intent(AppContextHolder.instance.context, AuthenticationActivity.class);
                    mfindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mfindIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mfindIntent.putExtra("IS_APP_FROM_BACKGROUND", true);
                    startActivity(mfindIntent);
                } else if (!(activity instanceof SplashActivity)
                        && !(activity instanceof BlockScreenActivity)
                        && AppUtils.readFlagOrDefault(getApplicationContext(), "BLOCK_DUE_TO_INVALID_ATTEMPTS", false)) {
                    // Third choice: when the stored block flag is set, open BlockScreenActivity
                    // with reason 3, unless the splash or block screen itself is starting.
                    // CLEAR_TOP closes activities above an existing block screen instance.
                    Intent mIntent;
                    mIntent = new Intent(getApplicationContext(), BlockScreenActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("BLOCK_REASON", 3);
                    startActivity(mIntent);
                }
            }
        }
        AppLogger.log(TAG, "==============at the end", null);
        // Runs on every activity start, whether or not the checks above ran. It re-sets the
        // background policy flag that onActivityStopped and the first workspace branch read.
        AppUtils.storeFlag(getApplicationContext(), "IS_BACKGROUND_POLICY_APPLIED_ATTACHMENT", true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When switching between two activities, the next one starts before the previous one
        // stops. The reference then already points to the new activity and is kept. It becomes
        // null only when the recorded activity itself stops.
        if (currentActivity != null && currentActivity.get() == activity) {
            // same activity that is set by onActivityStarted, just nullify it, set null to static field currentActivity
            currentActivity = null;
        }
        // Stopping FeedBackActivity never marks the app as backgrounded. For other activities, a
        // null reference plus the background policy preference (default true) resets isAppStarting
        // and clears the foreground flag, so the next start reruns the checks.
        if(!(activity instanceof FeedBackActivity)) {
            if (currentActivity == null && AppUtils.readBooleanPreferenceOrDefault(getApplicationContext(), "IS_BACKGROUND_POLICY_APPLIED_ATTACHMENT", true)) {
                AppLogger.log(TAG, "================onActivityStopped()", null);
                isAppStarting = true;
                AppUtils.storeFlag(getApplicationContext(), "IS_APP_IN_FORGROUND", false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both context holders are filled before the callbacks are registered, because
        // onActivityStarted builds its intents from AppContextHolder.instance.context.
        Initializer.initialize(this, new InitConfig());
        AppContextHolder.instance.context = getApplicationContext();
        AppContext.instance.context = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        new CrashReporter(getApplicationContext());

        AppLogger.init(this);
        AppLogger.logLevel = 3;
        AppLogger.log(TAG, "============ onCreate()", null);
    }
}
