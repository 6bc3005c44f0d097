/*
 * Runnable that, each time it runs, sends an explicit broadcast through the stored Context,
 * carrying an integer extra of 10 under "BROADCAST_EVENT". VaultPolicyManager schedules it at a
 * fixed rate.
 */
package app.vault.policy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EventBroadcastTask implements Runnable {
    public Context context;

    public EventBroadcastTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Log.d("EmailLockoutTimeRunna","===== inside EmailLockoutTimeRunnable::run()");

        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("com.ixvetra.mSecure.event");
        intentBroadcast.putExtra("BROADCAST_EVENT", 10);
        // Naming the package and receiver class makes the intent explicit, so only that one
        // receiver component gets it.
        intentBroadcast.setComponent(new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.EventBroadcastReceiver"));
        context.sendBroadcast(intentBroadcast);
    }
}
