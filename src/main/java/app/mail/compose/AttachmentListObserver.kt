/*
 * Stores each new attachment list on the compose fragment and shows it in the horizontal
 * attachment strip. The first non-empty list creates the layout manager and adapter. Later lists
 * reuse that adapter and only swap its data before a full redraw.
 */
package app.mail.compose

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.adapter.AttachmentAdapter
import com.ixvetra.mSecure.mailclient.repositories.entities.AttachmentContent

internal class AttachmentListObserver(val fragment: ComposeFragment) :
    Observer<MutableList<AttachmentContent>?> {
    override fun onChanged(attachmentList: MutableList<AttachmentContent>?) {
        // A null or empty list is ignored, so the fragment keeps its previous attachments and the
        // strip is not cleared.
        if (attachmentList != null && attachmentList.size > 0) {
            fragment.attachmentList = attachmentList
            // Both fragment fields get the same list instance.
            fragment.attachmentContents = attachmentList
            if (fragment.attachmentAdapter != null) {
                fragment.attachmentAdapter!!.attachments = attachmentList
                fragment.attachmentAdapter!!.notifyDataSetChanged()
            } else {
                val recyclerView =
                    fragment.attachmentRecycler ?: throw NullPointerException()
                recyclerView.setLayoutManager(
                    LinearLayoutManager(
                        fragment.mContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                )
                // The adapter is saved on the fragment before it is attached, so the next change
                // takes the reuse branch above instead of rebuilding the recycler.
                fragment.attachmentAdapter =
                    AttachmentAdapter(attachmentList, fragment, true)
                val recyclerView2 =
                    fragment.attachmentRecycler ?: throw NullPointerException()
                recyclerView2.setAdapter(
                    fragment.attachmentAdapter
                )
            }
        }
    }
}
