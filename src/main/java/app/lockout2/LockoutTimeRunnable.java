/*
 * A timer tick that sends an explicit broadcast carrying BROADCAST_EVENT 10 to a receiver class in
 * another package, using the context it was built with. TextEditorPolicyManager schedules it at a
 * fixed rate to drive the lockout timeout.
 */
package app.lockout2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LockoutTimeRunnable implements Runnable {
    public Context context;

    public LockoutTimeRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        Log.d("EmailLockoutTimeRunna","===== inside EmailLockoutTimeRunnable::run()");

        Intent intent = new Intent();
        intent.setAction("com.ixvetra.mSecure.event");
        intent.putExtra("BROADCAST_EVENT", 10);
        intent.setComponent(new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.EventBroadcastReceiver"));
        context.sendBroadcast(intent);
    }
}
