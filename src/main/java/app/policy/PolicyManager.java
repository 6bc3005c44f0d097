/*
 * Keeps the current mail policies as id-to-value lookups and drives a repeating workspace lockout
 * timer on a single-thread scheduler. enableLockout persists the lockout flag and interval and
 * caches them. startTimer or resetTimer then schedules LockoutTimeRunnable at that interval in
 * minutes, and removeTimer stops it. isLockoutEnabled reads the persisted flag once and afterwards
 * answers from the cached value.
 */
package app.policy;

import app.common.util.AppUtils;
import app.lockout2.LockoutTimeRunnable;

import android.content.Context;
import android.util.Log;

import com.ixvetra.mSecure.mailclient.repositories.entities.MailPolicyListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PolicyManager {

    public static PolicyManager instance;

    /**
     * Static, while the executor belongs to the instance; start, reset and remove each cancel it
     * without interrupting a run in progress.
     */
    public static ScheduledFuture<?> timerFuture;
    /**
     * Lockout interval in minutes as text; empty means not yet known, so the timer methods load it
     * from the stored preference.
     */
    public String lockoutTime = "";
    public ScheduledExecutorService executor = null;
    public Map<Integer, String> parValues;
    public List<Integer> mpids;
    /**
     * Null until loaded or set; isLockoutEnabled treats null as not yet read from preferences.
     */
    public Boolean lockoutActive;

    public static PolicyManager getInstance() {
        if(instance == null){
            instance = new PolicyManager();
        }
        return instance;
    }

    /**
     * A null or empty list keeps the previous policies; otherwise both lookups are replaced. Blank
     * values are not stored, and for a repeated id the last non-blank value wins while the id
     * appears in mpids more than once.
     */
    public void setPolicies(List<MailPolicyListData> policies) {
        if (policies != null && !policies.isEmpty()) {
            mpids = new ArrayList<>();
            parValues = new HashMap<>();
            for (MailPolicyListData policy : policies) {
                mpids.add(policy.getMpid());
                if (!AppUtils.isBlank(policy.getPar()))
                    parValues.put(policy.getMpid(), policy.getPar());
            }
        }
    }

    public void startTimer(final Context context) {
        Log.d("EmailPolicyManager", "====== initTimer()");
        // The running schedule is cancelled and its executor shut down first, so calling this
        // twice leaves a single schedule.
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (lockoutTime.isEmpty())
            // load from sharedPreference
            lockoutTime = AppUtils.readStringPreference(context, "WORKSPACE_LOCKOUT_TIME_VALUE");
        if (!lockoutTime.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay and period are both the interval: "5" fires first after 5 minutes and
            // then every 5, and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            timerFuture = executor.scheduleAtFixedRate(new LockoutTimeRunnable(context),
                    Integer.valueOf(lockoutTime),
                    Integer.valueOf(lockoutTime),
                    TimeUnit.MINUTES);
        }
    }

    /**
     * Method to disable workspace lockout
     * Clears the stored lockout flag and the cached lockout state
     */
    public void disableLockout() {
        // Only the stored flag and cached state change; a running timer keeps firing until
        // removeTimer is called.
        AppUtils.storeBoolean("WORKSPACE_LOCKOUT_TIME", false);
        lockoutActive = false;

    }

    /**
     * Same steps as startTimer, restarting the countdown from the full interval.
     */
    public void resetTimer(final Context context) {
        Log.d("EmailPolicyManager", "====== resetTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (lockoutTime.isEmpty())
            lockoutTime = AppUtils.readStringPreference(context, "WORKSPACE_LOCKOUT_TIME_VALUE");
        if (!lockoutTime.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            timerFuture = executor.scheduleAtFixedRate(new LockoutTimeRunnable(context),
                    Integer.valueOf(lockoutTime),
                    Integer.valueOf(lockoutTime),
                    TimeUnit.MINUTES);
        }
    }

    public List<Integer> getMpids() {
        if (mpids == null) mpids = new ArrayList<>();
        return mpids;
    }

    /**
     * Missing and blank values both come back as an empty string, never null.
     */
    public String getPolicyValue(int mpid) {
        if (parValues == null) parValues = new HashMap<>();
        String val = parValues.get(mpid);
        if (!AppUtils.isBlank(val)) return val;
        return "";
    }

    public void removeTimer() {
        Log.d("EmailPolicyManager", "====== removeTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Caches the value so the next startTimer or resetTimer uses it without reading preferences;
     * the timer itself is not started here.
     */
    public void enableLockout(Context context, String value) {
        AppUtils.storeFlag(context, "WORKSPACE_LOCKOUT_TIME", true);
        AppUtils.storeStringPreference(context, "WORKSPACE_LOCKOUT_TIME_VALUE", value);
        lockoutTime = value;
        lockoutActive = true;
    }

    public boolean isLockoutEnabled(Context context) {
        // Read from preferences only on the first call; later enableLockout or disableLockout
        // calls keep the cached value current.
        if (lockoutActive == null)
            lockoutActive = context.getSharedPreferences("Ixvetra", Context.MODE_PRIVATE).
                    getBoolean("WORKSPACE_LOCKOUT_TIME", false);
        return lockoutActive;
    }
}
