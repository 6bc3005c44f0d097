/*
 * Observes the login screen's mail list and runs each non-empty update through
 * GmailLoginListCoroutine inside the view lifecycle scope, so the work is cancelled along with the
 * view.
 */
package app.mail.compose

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GmailMailListObserver(val fragment: MailLoginFragment) : Observer<List<MailInformation>?> {
    override fun onChanged(value: List<MailInformation>?) {
        if (value != null && !value.isEmpty()) {
            val lifecycleOwner = fragment.viewLifecycleOwner
            val lifecycleScope = lifecycleOwner.lifecycleScope

            // Decryption runs off the main thread; the list update switches to Main.
            lifecycleScope.launch(Dispatchers.Default) {
                // A mutable copy is passed so the coroutine can append its null loading marker
                // without changing the observed list.
                GmailLoginListCoroutine(this@GmailMailListObserver, value.toMutableList<MailInformation?>()).run()
            }
        }
    }
}
