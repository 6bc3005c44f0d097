/*
 * Click listener for the fingerprint dialog's cancel button; if the login fragment still holds
 * that dialog, it cancels and then dismisses it.
 */
package app.login;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public CancelClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        if (loginFragment.fingerprintDialog != null) {
            loginFragment.fingerprintDialog.cancel();
            loginFragment.fingerprintDialog.dismiss();
        }
    }
}
