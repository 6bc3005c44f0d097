/*
 * A lazily created singleton that runs the lockout timer. initTimer and resetTimer have identical
 * bodies: cancel any pending tick, shut down the old executor, then schedule LockoutTimeRunnable
 * on a new single-thread executor every timeoutMinutes minutes. removeTimer only does the teardown
 * half. timerFuture is static while executor belongs to the instance, so teardown relies on
 * getInstance always returning the same object. getInstance has no locking, so it should be called
 * from one thread.
 */
package app.lockout2;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TextEditorPolicyManager {

    public Boolean enabled;
    public static TextEditorPolicyManager instance;
    /**
     * Must be empty or a decimal integer string. Empty means no timer; "5" fires first after 5
     * minutes and then every 5. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException, and "0" makes scheduleAtFixedRate reject the zero period.
     */
    public String timeoutMinutes = "";
    public ScheduledExecutorService executor = null;
    public static ScheduledFuture<?> timerFuture;

    public static TextEditorPolicyManager getInstance() {
        if (instance == null) {
            instance = new TextEditorPolicyManager();

        }
        return instance;
    }

    public void initTimer(Context context) {
        Log.d("TextEditorPolicyManager","====== initTimer()");

        if (timerFuture != null) {
            // cancel(false) lets a tick that is already running finish, so one last broadcast can
            // still go out after a reset.
            timerFuture.cancel(false);
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        String timeout = timeoutMinutes;
        if (!timeout.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            timerFuture = executor.scheduleAtFixedRate(new LockoutTimeRunnable(context), Integer.valueOf(timeout), Integer.valueOf(timeout), TimeUnit.MINUTES);

        }
    }

    public void clearEnabled(){
        this.enabled = false;
    }

   public void resetTimer(Context context) {
        Log.d("TextEditorPolicyManager","====== resetTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        String timeout = timeoutMinutes;
        if (!timeout.isEmpty()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            timerFuture = executor.scheduleAtFixedRate(new LockoutTimeRunnable(context), Integer.valueOf(timeout), Integer.valueOf(timeout), TimeUnit.MINUTES);

        }
    }

    public void removeTimer() {
        Log.d("TextEditorPolicyManager","====== removeTimer()");
        if (timerFuture != null) {
            timerFuture.cancel(false);
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
