/*
 * Wraps the platform fingerprint sensor for a log-in screen. create builds the wrapper from the
 * activity's fingerprint service, startAuthentication begins a read, and the system then calls the
 * overridden methods. Errors and unmatched fingers go to the FingerprintCallback. A match clears
 * the callback's state and applies the offline check, then opens the dashboard unless the screen
 * came from the background, and closes the activity.
 */
package app.fingerprint;

import app.common.util.AppUtils;

import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.main.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** Listens to the fingerprint sensor for the log-in screen and reports each read to its callback. */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    private final Activity activity;
    private final FingerprintManager manager;
    private final FingerprintCallback callback;
    /**
     * Non-null only while a read runs; startAuthentication sets it, and stopAuthentication or a
     * success clears it.
     */
    private CancellationSignal cancellation;

    private FingerprintAuthenticator(Activity activity, FingerprintManager manager, FingerprintCallback callback) {
        this.activity = activity;
        this.manager = manager;
        this.callback = callback;
    }

    public static FingerprintAuthenticator create(Activity activity, FingerprintCallback callback) {
        return new FingerprintAuthenticator(activity,
                (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE), callback);
    }

    public void startAuthentication() {
        // Cancels the read this object already holds, so an earlier one is not left listening.
        stopAuthentication();
        cancellation = new CancellationSignal();
        // No crypto object, flags 0 and no handler; the results come back to this object's
        // overrides.
        manager.authenticate(null, cancellation, 0, this, null);
    }

    public void stopAuthentication() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        callback.showFingerprintError(errorCode, errString == null ? null : errString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        // An unmatched finger is reported as -1 with no message, unlike errors, which carry the
        // system's code and text.
        callback.showFingerprintError(-1, null);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        cancellation = null;
        callback.resetState();
        // a matching finger logs in as the right PIN does, within the offline gate (policy 9)
        if (!AppUtils.readFlag(activity, "IS_WORKSPACE_ALLOW_OFFLINE") && !AppUtils.isNetworkConnected(activity)) {
            callback.showFingerprintError(-1, "Workspace Offline Access is blocked. Please check your internet connection and contact your admin");
            return;
        }
        // When IS_APP_FROM_BACKGROUND is true, finishing alone returns to the screen beneath, so
        // the dashboard is started only otherwise.
        if (!activity.getIntent().getBooleanExtra("IS_APP_FROM_BACKGROUND", false)) {
            activity.startActivity(new Intent(activity, ScrDashboardActivity.class));
        }
        Main.isAppStarting = false;
        activity.finish();
    }
}
