/*
 * Listens for the MDM broadcast action and reads its SERVICE_ACTION code. Code 5006 connects the
 * shared WorkSpaceMDMCommunicator and 5007 disconnects it; any other code, including the default
 * 100 used when the extra is missing, does nothing.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvetra.msecure.workspaceMDMCommunication.communicator.WorkSpaceMDMCommunicator;

public class IxvetraMDMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("", "IxvetraMDMReceiver() :: onReceive()");

		// Any Exception thrown here, such as one from a null action, is printed and does not
		// propagate out of onReceive.
		try {
			String action = intent.getAction();

			// This match is case-sensitive, unlike the action checks in the other receivers.
			if (action.equals("com.ixvetra.mdm.broadcast")) {
				int code = intent.getIntExtra("SERVICE_ACTION", 100);

				switch (code) {
				case 5006: // Connect with MDM
					WorkSpaceMDMCommunicator.getInstance().connect();
					break;

				case 5007: // Disconnect with MDM
					WorkSpaceMDMCommunicator.getInstance().disconnect();
					break;
				}

			}
		} catch (Exception error) {

			error.printStackTrace();
		}

	}

}
