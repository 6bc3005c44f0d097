package app.gmail.signin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * Completion listener that revokes access through {@link GmailService#logout(GmailService)} once the task completes.
 */
public class SignOutCallback implements OnCompleteListener<Void> {

    public final GmailService service;

    public SignOutCallback(GmailService gmailService) {
        this.service = gmailService;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // Runs on success and on failure alike. revokeAccess uses the static sign-in client, so
        // createSignInClient must have run first.
        GmailService.logout(service);
    }
}
