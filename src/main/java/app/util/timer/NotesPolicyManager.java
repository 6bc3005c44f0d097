package app.util.timer;

import app.model.note.LockoutTimeRunnable;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Holds one repeating lockout broadcast whose period is idleTimeStr minutes.
 */
public class NotesPolicyManager {

    private static NotesPolicyManager _instance;

    public Boolean enabled;

    /**
     * Static, unlike executor, so it keeps the last scheduled task across instances.
     */
    private static ScheduledFuture<?> scheduledTask;

    /**
     * Creates the instance lazily on the first call.
     */
    public static NotesPolicyManager getInstance() {
        if(_instance == null){
            _instance = new NotesPolicyManager();
        }

        return _instance;
    }
    private ScheduledExecutorService executor = null;

    /**
     * A number of minutes as text. An empty string means no timer is scheduled.
     */
    public String idleTimeStr = "";

    /**
     * Any previous task and executor are stopped first, so only one schedule is active.
     */
    public void startTimer(Context context) {

        Log.d("NotesPolicyManager", "====== initTimer()");

        int lockoutIdleTime = 0;

        // Check if there is an existing scheduled task
        if (scheduledTask != null) {
            // With false, a broadcast that is already running finishes; later runs are dropped.
            scheduledTask.cancel(false); // Cancel the previous task
        }

        // Check if there is an existing executor
        if (executor != null) {
            executor.shutdown(); // Shutdown the previous executor
            executor = null;
        }

        // Create a new executor and schedule a task only if idleTimeStr is not empty
        if (!idleTimeStr.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            // A non-numeric value throws NumberFormatException. A value of 0 or below makes
            // scheduleAtFixedRate throw IllegalArgumentException.
            lockoutIdleTime = Integer.valueOf(idleTimeStr);
            // With "5", the broadcast fires at 5, 10, 15… minutes until it is cancelled.
            scheduledTask = executor.scheduleAtFixedRate(
                    new LockoutTimeRunnable(context),
                    lockoutIdleTime,
                    Integer.valueOf(idleTimeStr),//This is the interval between successive executions of the task after the initial delay
                    TimeUnit.MINUTES);
        }
    }

    public void disable() {
        enabled = false;
    }


    /**
     * Does the same as startTimer, so the countdown restarts from the full idle time.
     */
    public void resetTimer(Context context) {
        Log.d("NotesPolicyManager", "====== resetTimer()");
        int lockoutIdleTime = 0;

        // Check if there is an existing scheduled task
        if (scheduledTask != null) {
            scheduledTask.cancel(false); // Cancel the previous task
        }

        // Check if there is an existing executor
        if (executor != null) {
            executor.shutdown(); // Shutdown the previous executor
            executor = null;
        }

        // Create a new executor and schedule a task only if idleTimeStr is not empty
        if (!idleTimeStr.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            lockoutIdleTime = Integer.valueOf(idleTimeStr);
            scheduledTask = executor.scheduleAtFixedRate(
                    new LockoutTimeRunnable(context),
                    lockoutIdleTime,
                    Integer.valueOf(idleTimeStr),
                    TimeUnit.MINUTES);
        }
    }


    /**
     * Stops everything without rescheduling. It is safe to call when nothing is running.
     */
    public void removeTimer() {
        Log.d("NotesPolicyManager", "====== removeTimer()");

        // Check if there is an existing scheduled task and cancel it
        if (scheduledTask != null) {
            scheduledTask.cancel(false); // Cancel the previous task
        }

        // Check if there is an existing executor and shut it down
        if (executor != null) {
            executor.shutdown(); // Shutdown the previous executor
            executor = null;
        }
    }
}
