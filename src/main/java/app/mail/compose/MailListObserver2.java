/*
 * LiveData observer for MailFolderFragment that stops the refresh spinner and hides the progress
 * bar on each change. It ignores the delivered value and checks the fragment's own mails list: an
 * empty list shows "No mails found", and a null or non-empty list hides that text.
 */
package app.mail.compose;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class MailListObserver2 implements Observer {

    public final MailFolderFragment owner;

    public MailListObserver2(MailFolderFragment mailFolderFragment) {
        owner = mailFolderFragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        owner.swipeRefresh.setRefreshing(false);
        owner.progressBar.setVisibility(View.GONE);
        if (owner.mails != null && owner.mails.isEmpty()) {
            owner.emptyText.setVisibility(View.VISIBLE);
            owner.emptyText.setText("No mails found");
        } else {
            owner.emptyText.setVisibility(View.GONE);
        }
    }
}
