package app.mail.compose

import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null `viewModel` is not handled: it makes `hasMore` null, and the `!!` below then throws.
 */
class GmailLoginListCoroutine(
    private val observer: MailListObserver,
    private val mailList: MutableList<MailInformation?>
) {
    suspend fun run() {
        val fragment = observer.fragment

        // Calculate hasMore in the background
        val hasMore = fragment.loginViewModel?.hasNextPageToken(fragment.nextPageToken)

        val decrypted = MailInfoManager.decryptList(
            fragment.mContext,
            mailList
        )
        val finalList = decrypted
        // Manage pagination (loading item)
        if (hasMore!!) {
            // Trailing null marks the loading row, added only when another page exists.
            mailList.add(null) // Add loading indicator
        }

        withContext(Dispatchers.Main) {
            // With more pages, mailList (ending in null) is shown; otherwise the decryptList
            // result.
            MailLoginFragment.updateMailList(fragment, if (hasMore) mailList else finalList)
        }
    }
}
