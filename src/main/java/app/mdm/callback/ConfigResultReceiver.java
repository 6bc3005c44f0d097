/*
 * Forwards configuration results arriving through this ResultReceiver, with their code and bundle,
 * to the shared WorkSpaceMDMCommunicator instance.
 */
package app.mdm.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.ixvetra.msecure.workspaceMDMCommunication.communicator.WorkSpaceMDMCommunicator;

public class ConfigResultReceiver extends ResultReceiver {
    public ConfigResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Null bundles are ignored, so the communicator only ever gets non-null data.
        if(resultData != null) {
            WorkSpaceMDMCommunicator.getInstance().processConfigurations(resultCode, resultData);
        }
    }
}
