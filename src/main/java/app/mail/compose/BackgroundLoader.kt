/*
 * Reloads the shown mail's record on the IO dispatcher, then fills the fragment's recipient views
 * on the main thread. The fragment holds all shared state: initRecipient reads its repository and
 * mailInfo, replaces mailInfo, then writes the address lists, adapters and senderAddress back
 * before calling observeMeeting. Adapters are built on the first call and refreshed in place
 * later, so the method can run again.
 */
package app.mail.compose

import androidx.recyclerview.widget.LinearLayoutManager

import app.mail.adapter.EmailAddressAdapter

import com.ixvetra.mSecure.mailclient.model.MailInfoManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundLoader(private val fragment: MailDisplayFragment2) {
    suspend fun initRecipient() {
        // Load mail info, recycle views, and observe meeting — all in one
        withContext(Dispatchers.IO) {
            // With no repository, mailInfo stays as it is and the main-thread step reads that
            // object; it must be non-null either way or the !! throws.
            fragment.repository?.let { repo ->
                val conversationId =
                    fragment.mailInfo!!.conversationID

                // The decrypted row for the current conversation ID replaces mailInfo, so every
                // read below sees the stored version.
                fragment.mailInfo = MailInfoManager.decryptMailInfo(
                    fragment.context,
                    repo.database.mailInformationDao().getByConversationId(conversationId)
                )
            }
        }

        withContext(Dispatchers.Main) {
            fragment.ccAddresses = fragment.mailInfo!!.getTo()
            if (!fragment.ccAddresses!!.isEmpty()) {
                // The summary is the first name plus a count of the rest, e.g. three addresses A,
                // B, C give "A + 2"; a single address gives just "A".
                val sb = StringBuilder()
                sb.append(fragment.ccAddresses!!.get(0).getName())
                sb.append("")
                sb.append(
                    if (((fragment.ccAddresses!!.size - 1) != 0)) " + " + (fragment.ccAddresses!!.size - 1) else ""
                )
                fragment.textTo?.setText(sb.toString())
                // An existing adapter gets the new list and a full refresh instead of a second
                // RecyclerView setup.
                if (fragment.ccAdapter != null) {
                    fragment.ccAdapter!!.addresses = fragment.ccAddresses
                    fragment.ccAdapter!!.notifyDataSetChanged()
                } else {
                    fragment.toRecycler?.setLayoutManager(LinearLayoutManager(fragment.context))
                    fragment.toRecycler?.setHasFixedSize(true)
                    fragment.toRecycler?.setItemViewCacheSize(20)
                    fragment.toRecycler?.setDrawingCacheEnabled(true)
                    fragment.toRecycler?.setDrawingCacheQuality(0)
                    fragment.ccAdapter = EmailAddressAdapter(fragment.context, fragment.ccAddresses)
                    fragment.toRecycler?.setAdapter(fragment.ccAdapter)
                }
            }

            fragment.toAddresses = fragment.mailInfo!!.getCc()
            // An empty list skips all updates, so an adapter from an earlier call keeps its old
            // addresses.
            if (!fragment.toAddresses!!.isEmpty()) {
                if (fragment.toAdapter != null) {
                    fragment.toAdapter!!.addresses = fragment.toAddresses
                    fragment.toAdapter!!.notifyDataSetChanged()
                } else {
                    fragment.ccRecycler?.setLayoutManager(LinearLayoutManager(fragment.context))
                    fragment.ccRecycler?.setHasFixedSize(true)
                    fragment.ccRecycler?.setItemViewCacheSize(20)
                    fragment.ccRecycler?.setDrawingCacheEnabled(true)
                    fragment.ccRecycler?.setDrawingCacheQuality(0)
                    fragment.toAdapter = EmailAddressAdapter(fragment.context, fragment.toAddresses)
                    fragment.ccRecycler?.setAdapter(fragment.toAdapter)
                }
            }

            fragment.senderAddress = fragment.mailInfo!!.getFromEmailAddress()
            fragment.observeMeeting()
        }
    }
}
