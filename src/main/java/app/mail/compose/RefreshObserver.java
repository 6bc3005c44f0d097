/*
 * Completion observer for the inbox fragment: whatever value arrives, it stops the pull-to-refresh
 * indicator and hides the progress bar.
 */
package app.mail.compose;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class RefreshObserver implements Observer {
  public final OutlookInboxFragment f;
  public RefreshObserver(OutlookInboxFragment parentFragment) {
    f = parentFragment;
  }

  @Override
  public void onChanged(@Nullable Object o) {
    f.swipeRefresh.setRefreshing(false);
    f.progressBar.setVisibility(View.GONE);
  }
}
