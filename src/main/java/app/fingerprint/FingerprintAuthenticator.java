package app.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/** Listens to the fingerprint sensor for the log-in screen and reports each read to its callback. */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    private final FingerprintManager manager;
    private final FingerprintCallback callback;
    private CancellationSignal cancellation;

    private FingerprintAuthenticator(FingerprintManager manager, FingerprintCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public static FingerprintAuthenticator create(Activity activity, FingerprintCallback callback) {
        return new FingerprintAuthenticator(
                (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE), callback);
    }

    public void startAuthentication() {
        stopAuthentication();
        cancellation = new CancellationSignal();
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
        callback.showFingerprintError(-1, null);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        cancellation = null;
        callback.resetState();
    }
}
