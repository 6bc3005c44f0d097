/*
 * Keeps the workspace lockout setting and runs a repeating lockout task for it. The enabled flag
 * and the lockout time are saved through AppUtils and cached in fields, and they are loaded lazily
 * from shared preferences while the cache is unset. initTimer and resetTimer replace any running
 * schedule with a new single-thread executor that runs BrowserLockoutRunnable every lockout-time
 * minutes, and removeTimer stops it.
 */
package app.policy3;

import app.policy4.BrowserLockoutRunnable;
import app.common.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BrowserPolicyManager {
    public static BrowserPolicyManager instance = null;
    public static ScheduledFuture<?> timerFuture;

    /**
     * Null means the flag is not loaded yet; isLockoutEnabled fills it from preferences.
     */
    public Boolean lockoutEnabled;
    /**
     * Empty means the time is not loaded; getLockoutTime reads preferences again on each call
     * while it stays empty.
     */
    public String lockoutTime = "";
    public ScheduledExecutorService executor = null;

    public static BrowserPolicyManager getInstance() {
        if (instance == null)
            instance = new BrowserPolicyManager();

        return instance;
    }

    public void enableLockout(Context context, String value) {
        AppUtils.saveBooleanPreference(context, "WORKSPACE_LOCKOUT_TIME", true);
        AppUtils.storeStringPreference(context, "WORKSPACE_LOCKOUT_TIME_VALUE", value);
        lockoutTime = value;
        lockoutEnabled = true;
    }

    public void disableLockout(Context context) {
        AppUtils.saveBooleanPreference(context, "WORKSPACE_LOCKOUT_TIME", false);
        // Only the flag changes; the stored time and any running timer stay until removeTimer is
        // called.
        lockoutEnabled = false;
    }

    public boolean isLockoutEnabled(Context context) {
        if (lockoutEnabled == null) {
            SharedPreferences pref = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
            lockoutEnabled = pref.getBoolean("WORKSPACE_LOCKOUT_TIME", false);
        }
        return lockoutEnabled;
    }

    public String getLockoutTime(Context context) {
        if (lockoutTime.isEmpty()) {
            SharedPreferences pref = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE);
            lockoutTime = pref.getString("WORKSPACE_LOCKOUT_TIME_VALUE", "");
        }
        return lockoutTime;
    }

    public void initTimer(Context context) {
        // The cached flag is unboxed directly, so isLockoutEnabled, enableLockout or
        // disableLockout must have set it first; a null here throws NullPointerException.
        if (lockoutEnabled) {
            Log.d("BrowserPolicyManager", "====== initTimer()");
            if (timerFuture!= null) {
                // cancel(false) lets a run already in progress finish instead of interrupting it.
                timerFuture.cancel(false);
            }

            if (executor != null) {
                executor.shutdown();
                executor = null;
            }

            String lockoutTime = getLockoutTime(context);
            if (!lockoutTime.isEmpty()) {
                executor = Executors.newSingleThreadScheduledExecutor();
                // The stored value is parsed as whole minutes for both the first delay and the
                // period. "15" first runs after 15 minutes and then every 15; a non-numeric value
                // throws NumberFormatException.
                timerFuture = executor.scheduleAtFixedRate(new BrowserLockoutRunnable(context), Integer.valueOf(lockoutTime), Integer.valueOf(lockoutTime), TimeUnit.MINUTES);
            }
        }
    }

    /**
     * Restarts the schedule the same way as initTimer, but without checking the enabled flag.
     */
    public void resetTimer(Context context) {
        Log.d("BrowserPolicyManager", "====== resetTimer()");

        if (timerFuture != null) {
            timerFuture.cancel(false);
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        String lockoutTime = getLockoutTime(context);
        if (!lockoutTime.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            timerFuture = executor.scheduleAtFixedRate(new BrowserLockoutRunnable(context), Integer.valueOf(lockoutTime), Integer.valueOf(lockoutTime), TimeUnit.MINUTES);
        }
    }

    public void removeTimer() {
        Log.d("BrowserPolicyManager", "====== removeTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
