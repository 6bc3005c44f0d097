/*
 * Deletes a draft through the Graph client and reports the outcome. On success it removes the
 * mail's record from the folder's repository and shows a snackbar. On failure it logs the error
 * and shows a toast.
 */
package app.mail.compose;

import android.util.Log;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.extensions.Message;

import app.common.util.UiHelper;
import app.resources.StringRes;

public class DeleteCallback implements ICallback {

  public final MailFolderFragment fragment;

  public DeleteCallback(MailFolderFragment mailFolderFragment) {
    fragment = mailFolderFragment;
  }

  @Override
  public void success(Object o) {

    Message message = (Message) o;

    // The id is the draft saved last, taken from the fragment's activity result; when it is null
    // there is no local record to remove.
    if (MailFolderFragment.getMessageId(fragment) != null) {
      fragment.repository.removeMailInfoByKey(MailFolderFragment.getMessageId(fragment));
    }

    UiHelper.showSnackbar(
        fragment.rootView, fragment.getResources().getString(StringRes.draft_discarded));
  }

  @Override
  public void failure(ClientException e) {

    Log.d("Exception", "ex -> " + e.getMessage());

    UiHelper.postToast(
        fragment.context.getResources().getString(StringRes.delete_failed), 2000);
  }
}
