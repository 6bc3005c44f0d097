/*
 * Keeps the current vault policies and runs a repeating broadcast timer. PhoneListObserver pushes
 * policy lists into the shared instance through setPolicies or clearPolicies. initTimer and
 * resetTimer both cancel any running schedule, shut down its executor and, when intervalMinutes is
 * set, start a fresh single-thread executor that runs EventBroadcastTask every interval.
 * removeTimer only stops the schedule.
 */
package app.vault.policy;

import android.content.Context;
import android.util.Log;

import app.core.vault.VaultPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VaultPolicyManager {

    public static VaultPolicyManager instance;

    public List<Integer> allowedIds;
    public Boolean enabled;


    /**
     * Static, so it refers to the latest schedule started from any instance.
     */
    public static ScheduledFuture<?> timerFuture;
    /**
     * An empty string means no timer is started. Otherwise it must parse as an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    public String intervalMinutes = "";

    public Map<Integer, String> idToValue;

    public static VaultPolicyManager getInstance() {
        if (instance == null) {
            instance = new VaultPolicyManager();
        }
        return instance;
    }

    public ScheduledExecutorService executor = null;

    /**
     * A null or empty list leaves the previous policies in place; use clearPolicies to empty them.
     * Duplicate ids are kept in allowedIds, while idToValue keeps the last non-empty value for an
     * id.
     */
    public void setPolicies(List<VaultPolicy> policies) {
        if(policies == null || policies.isEmpty()) return;
        allowedIds = new ArrayList<>();
        idToValue = new HashMap<>();

        for(VaultPolicy p : policies){
            allowedIds.add(p.policyId);
            if(p.value != null && !p.value.isEmpty())
                idToValue.put(p.policyId, p.value);
        }
    }

    public void initTimer(Context context) {
        Log.d("VaultPolicyManager","====== initTimer()");
        if (timerFuture != null) {
            // cancel(false) lets a broadcast that is already running finish, but stops later runs.
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if(!intervalMinutes.isEmpty()){
            executor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay and period are the same. For example, "15" sends the first broadcast
            // after 15 minutes and then every 15 minutes.
            timerFuture = executor.scheduleAtFixedRate(
                    new EventBroadcastTask(context),
                    Integer.valueOf(intervalMinutes),
                    Integer.valueOf(intervalMinutes), TimeUnit.MINUTES);
        }
    }

    public void removeTimer() {
        Log.d("VaultPolicyManager","====== removeTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
    public void disable() {
        enabled = false;
    }

    public void clearPolicies() {
        allowedIds = new ArrayList<>();
        idToValue = new HashMap<>();
    }

    /**
     * Same steps as initTimer: stop the old schedule, then start a new one from the current
     * intervalMinutes.
     */
    public void resetTimer(Context context) {
        Log.d("VaultPolicyManager","====== resetTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if(!intervalMinutes.isEmpty()){
            executor = Executors.newSingleThreadScheduledExecutor();
            timerFuture = executor.scheduleAtFixedRate(
                    new EventBroadcastTask(context), Integer.valueOf(intervalMinutes),
                    Integer.valueOf(intervalMinutes), TimeUnit.MINUTES);
        }
    }
}
