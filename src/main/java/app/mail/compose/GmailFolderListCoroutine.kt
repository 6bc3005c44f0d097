/*
 * Prepares one page of a folder's mail list for display. On the calling dispatcher it checks for a
 * next page token and decrypts the list. On Main it hides the progress bar and empty text, shows
 * the recycler and hands the list to showMails.
 */
package app.mail.compose

import android.view.View
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GmailFolderListCoroutine(
    private val holder: GmailFolderLoader,
    private val mailList: MutableList<MailInformation?>
) {
    suspend fun run() {
        val fragment = holder.fragment

        val hasMore = fragment.viewModel?.hasNextPageToken(fragment.labelId!!)

        val decrypted = MailInfoManager.decryptList(fragment.mContext, mailList)
        val finalList = decrypted

        // When another page exists, a null entry is appended to mailList as a loading row, and
        // that list is the one passed to showMails.
        if (hasMore!!) {
            mailList.add(null) // Add loading indicator
        }

        withContext(Dispatchers.Main) {
            fragment.progressBar!!.visibility = View.GONE
            fragment.recyclerView.visibility = View.VISIBLE
            fragment.emptyText.visibility = View.GONE

            fragment.showMails((if (hasMore) mailList else finalList) as MutableList<MailInformation>?)
        }
    }
}
