/*
 * When run, sends a broadcast carrying the code 10 under the extra BROADCAST_EVENT to one named
 * receiver component. It does nothing else, and holds only the context used to send it.
 */
package app.policy4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class  BrowserLockoutRunnable implements Runnable{

     public Context context;


    public BrowserLockoutRunnable(Context context){
        this.context = context;
    }

    @Override
    public void run() {

        Log.d("BrowserLockoutTimeRunn","===== inside com.ixvetra.msecure.receivers.BrowserLockoutTimeRunnable::run()");
        Intent intent = new Intent();
        intent.setAction("com.ixvetra.mSecure.event");
        intent.putExtra("BROADCAST_EVENT", 10);

        ComponentName cName = new ComponentName("com.ixvetra.msecure", "com.ixvetra.msecure.receivers.EventBroadcastReceiver");
        // Setting the component makes the intent explicit, so only that receiver is addressed
        // rather than every match for the action.
        intent.setComponent(cName);
        context.sendBroadcast(intent);

    }


}
