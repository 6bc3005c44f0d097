package app.mail.compose;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation;

import java.util.List;

/** Observes the folder's mail list without reacting to it. */
public class NoopListObserver implements Observer<List<MailInformation>> {

  /**
   * The fragment is not kept. Nothing is done with any value, including null.
   */
  public NoopListObserver(MailFolderFragment mailFolderFragment) {}

  @Override
  public void onChanged(@Nullable List<MailInformation> noop) {}
}
