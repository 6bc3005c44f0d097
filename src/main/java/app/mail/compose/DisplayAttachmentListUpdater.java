/*
 * Shows the display fragment's attachments in a horizontal list. It reuses the existing adapter
 * when there is one, and on the first run it creates the adapter and attaches it.
 */
package app.mail.compose;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.mail.adapter.AttachmentAdapter;

public class DisplayAttachmentListUpdater implements Runnable {
  public final MailDisplayFragment f;

  public DisplayAttachmentListUpdater(MailDisplayFragment mailDisplayFragment) {
    f = mailDisplayFragment;
  }

  @Override
  public void run() {
    // With null or empty attachments nothing changes, so a list already on screen keeps its old
    // items.
    if (f.attachments != null && f.attachments.size() > 0) {
      if (f.attachmentAdapter != null) {
        f.attachmentAdapter.attachments = f.attachments;
        f.attachmentAdapter.notifyDataSetChanged();
      } else {
        f.attachmentRecyclerView.setLayoutManager(
            new LinearLayoutManager(f.getContext(), LinearLayoutManager.HORIZONTAL, false));
        f.attachmentAdapter = new AttachmentAdapter(f.attachments, f, false);
        f.attachmentRecyclerView.setAdapter(f.attachmentAdapter);
      }
    }
  }
}
