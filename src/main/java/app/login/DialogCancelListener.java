/*
 * Cancel listener for the fingerprint dialog: it stops the fragment's fingerprint scan and sets
 * dialogCancelled, which keeps onStart from showing the dialog again.
 */
package app.login;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final LoginFragment loginFragment;

    public DialogCancelListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (loginFragment.fingerprintAuthenticator != null) {
            loginFragment.fingerprintAuthenticator.stopAuthentication();
            loginFragment.dialogCancelled = true;
        }
    }
}
