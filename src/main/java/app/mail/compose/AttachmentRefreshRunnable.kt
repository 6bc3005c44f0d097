/*
 * Brings the attachment strip in line with the fragment's attachmentContents and is meant to be
 * posted as a Runnable. A non-empty list makes the attachment layout visible, then either
 * refreshes the existing adapter or builds a new one. An empty list clears an attachment flag and
 * rebuilds the adapter over that empty list. A null list does nothing.
 */
package app.mail.compose

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.adapter.AttachmentAdapter

class AttachmentRefreshRunnable(private val fragment: ComposeFragment, private val position: Int) : Runnable {
    override fun run() {
        if (fragment.attachmentContents != null && !fragment.attachmentContents!!.isEmpty()) {
            fragment.attachmentLayout!!.visibility = View.VISIBLE

            if (fragment.attachmentAdapter != null) {
                // A position of zero or more redraws only that row. Any negative value, such as
                // -1, triggers a full rebind.
                if (position >= 0) {
                    fragment.attachmentAdapter!!.attachments = fragment.attachmentContents
                    fragment.attachmentAdapter!!.notifyItemChanged(position)
                } else {
                    fragment.attachmentAdapter!!.attachments = fragment.attachmentContents
                    fragment.attachmentAdapter!!.notifyDataSetChanged()
                }
            } else {
                fragment.attachmentRecycler!!.layoutManager =
                    LinearLayoutManager(fragment.mContext, RecyclerView.HORIZONTAL, false)
                fragment.attachmentAdapter =
                    AttachmentAdapter(fragment.attachmentContents, fragment, true)
                fragment.attachmentRecycler!!.adapter = fragment.attachmentAdapter
            }
        } else if (fragment.attachmentContents != null && fragment.attachmentContents!!.size == 0) {
            // An empty list clears the attachment flag on the mail being edited if that flag is
            // set, and otherwise resets attachmentsAdded. The layout's visibility is not changed
            // on this path.
            if (fragment.mailInfo != null && fragment.mailInfo!!.isAttachment) {
                fragment.mailInfo!!.setAttachment(false)
            } else {
                fragment.attachmentsAdded = false
            }

            fragment.attachmentRecycler!!.layoutManager =
                LinearLayoutManager(fragment.mContext, RecyclerView.HORIZONTAL, false)
            fragment.attachmentAdapter =
                AttachmentAdapter(fragment.attachmentContents, fragment, true)
            fragment.attachmentRecycler!!.adapter = fragment.attachmentAdapter
        }
    }
}
