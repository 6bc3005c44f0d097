/*
 * Forwards each value the observed source emits to the fragment's loadProfileImage, cast to
 * ByteArrayOutputStream, so a value of any other type throws ClassCastException.
 */
package app.mail.compose;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.io.ByteArrayOutputStream;

public class AttachmentStreamObserver implements Observer {
    public final OutlookInboxFragment outlookInboxFragment;

    public AttachmentStreamObserver(OutlookInboxFragment outlookInboxFragment) {
        this.outlookInboxFragment = outlookInboxFragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        outlookInboxFragment.loadProfileImage((ByteArrayOutputStream) o);
    }
}
