package app.fingerprint;

/** What the log-in screen hears from a fingerprint read. */
public interface FingerprintCallback {
    void resetState();

    void showFingerprintError(int resultCode, String errorMessage);
}
