/*
 * Handles the vault event broadcast by opening the file named in the ATTACHMENT_FILE_PATH extra,
 * passing that path both on its own and as the only entry of a one-element attachment list.
 */
package com.ixvetra.msecure.receivers;

import app.core.file.FileUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class FileOperationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		//Open file
		if (action.equalsIgnoreCase("com.ixvetra.mSecure.mvault.event")) {
			String filePath = intent.getStringExtra( "ATTACHMENT_FILE_PATH" );
			// The list holds only this one path, which is null if the extra is absent.
			ArrayList<String> attachementList = new ArrayList<String>();
			attachementList.add(filePath);

			FileUtils.openFile(context.getApplicationContext(), filePath, 0, attachementList, null);
		}
	}

}
