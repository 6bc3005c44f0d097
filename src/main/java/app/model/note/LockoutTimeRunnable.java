/*
 * Each run sends a broadcast with action com.ixvetra.mSecure.event and BROADCAST_EVENT 10 to one
 * named receiver in another application package. NotesPolicyManager schedules it at a fixed rate
 * of idleTimeStr minutes.
 */
package app.model.note;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LockoutTimeRunnable implements Runnable {

    private Context mContext;

    public LockoutTimeRunnable(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        Log.d("EmailLockoutTimeRunna", "===== inside EmailLockoutTimeRunnable::run()");

        Intent intent = new Intent();
        intent.setAction("com.ixvetra.mSecure.event");

        intent.putExtra("BROADCAST_EVENT", 10);
        intent.setComponent(new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.EventBroadcastReceiver"));
        mContext.sendBroadcast(intent);
    }
}
