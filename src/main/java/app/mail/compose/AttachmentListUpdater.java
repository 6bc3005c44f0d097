/*
 * Runs on the UI thread to bring a ComposeMailFragment's attachment strip in line with its
 * attachments list. It hides the send spinner once attachmentCount is zero or below and shows the
 * attachment layout only when the list has rows. It then refreshes the existing adapter, or on the
 * first run creates the horizontal layout manager and the adapter.
 */
package app.mail.compose;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.mail.adapter.AttachmentAdapter;

public class AttachmentListUpdater implements Runnable {
    public final ComposeMailFragment master;
    public final int updatePosition;

    public AttachmentListUpdater(ComposeMailFragment master, int updatePosition) {
        this.master = master;
        this.updatePosition = updatePosition;
    }

    @Override
    public void run() {
        if (master.attachmentCount <= 0) {
            master.hideProgress();
        }
        if (master.attachments != null) {
            if (master.attachments.isEmpty()) {
                master.rlAttachmentLayout.setVisibility(View.GONE);
            } else {
                master.rlAttachmentLayout.setVisibility(View.VISIBLE);
            }
            if (master.rvAttachmentAdapter != null) {
                // A non-negative position redraws just that row. The -1 passed by
                // refreshAttachmentList callers redraws every row, which is needed after a removal
                // shifts the later positions.
                if (updatePosition >= 0) {
                    master.rvAttachmentAdapter.attachments = master.attachments;
                    master.rvAttachmentAdapter.notifyItemChanged(updatePosition);
                } else {
                    master.rvAttachmentAdapter.attachments = master.attachments;
                    master.rvAttachmentAdapter.notifyDataSetChanged();
                }
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(master.appContext, LinearLayoutManager.HORIZONTAL, false);
                master.rvAttachments.setLayoutManager(linearLayoutManager);
                master.rvAttachmentAdapter = new AttachmentAdapter(master.attachments, master, true);
                master.rvAttachments.setAdapter(master.rvAttachmentAdapter);
            }
        }
    }
}
