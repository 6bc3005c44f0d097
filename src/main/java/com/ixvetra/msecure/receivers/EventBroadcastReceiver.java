/*
 * Handles broadcasts with the mSecure event action by reading an integer event code from the
 * intent and passing it to a new BroadcastEventManager built on the application context.
 */
package com.ixvetra.msecure.receivers;

import app.broadcast.BroadcastEventManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EventBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		final Intent intentInner = intent;

		
		String action = intentInner.getAction();
		
		if( action.equalsIgnoreCase( "com.ixvetra.mSecure.event" ) )
		{
		
			// A missing BROADCAST_EVENT extra yields code 0, which is still passed to handleEvent.
			int eventCodeFromIntent = intentInner.getIntExtra( "BROADCAST_EVENT", 0 );
			
			Log.d( "EventBroadcastReceiver", "===== inside EventBroadcastReceiver::onReceive()" );
			BroadcastEventManager broadcastEventManager = new BroadcastEventManager( context.getApplicationContext() );
			broadcastEventManager.handleEvent( eventCodeFromIntent );
		}
	}
}
