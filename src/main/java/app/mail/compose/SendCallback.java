/*
 * Completes a send request for a ComposeMailFragment. On failure it clears the sending flag so a
 * retry can start and reports the error. On success it closes the screen and shows a confirmation
 * toast.
 */
package app.mail.compose;

import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.http.GraphServiceException;

import app.R;
import app.common.util.UiHelper;

public class SendCallback implements ICallback<Void> {
    public final ComposeMailFragment fragment;

    public SendCallback(ComposeMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(ClientException ex) {
        // restrictReason 100 makes a later back navigation save the existing draft again through
        // handleBackNavigation.
        fragment.restrictReason = 100;
        fragment.sending = false;

        if (ex instanceof GraphServiceException) {
            UiHelper.handleGraphError(fragment.appContext, ex);
        } else {
            fragment.postErrorMessage(ex.getMessage());
        }
    }

    @Override
    public void success(final Void dontCare) {
        ComposeMailFragment.setSending(fragment, false);
        fragment.closeScreen();
        UiHelper.postToast(fragment.appContext.getResources().getString(R.string.sent_successfully), 1);
    }
}
