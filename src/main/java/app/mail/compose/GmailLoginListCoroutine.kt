/*
 * Does the same page preparation for the login screen's mail list. It checks for another page in
 * the current folder, decrypts the list with the attached context, and then passes the result to
 * showMails on Main.
 */
package app.mail.compose

import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GmailLoginListCoroutine(
    private val observer: GmailMailListObserver,
    private val mailList: MutableList<MailInformation?>
) {
    suspend fun run() {
        val fragment = observer.fragment

        // Calculate hasMore in the background
        val hasMore = fragment.viewModel?.hasNextPageToken(fragment.currentFolder)

        val decrypted = MailInfoManager.decryptList(
            fragment.attachedContext,
            mailList
        )
        val finalList = decrypted
        // Manage pagination (loading item)
        if (hasMore!!) {
            mailList.add(null) // Add loading indicator
        }

        withContext(Dispatchers.Main) {
            fragment.showMails((if (hasMore) mailList else finalList) as MutableList<MailInformation>?)
        }
    }
}
