/*
 * Reacts to each new list of stored mails for the fragment's label. A non-empty list is copied to
 * a mutable list that allows nulls and passed to GmailFolderListCoroutine on an IO thread.
 */
package app.mail.compose

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.common.util.UiHelper
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GmailFolderLoader(val fragment: GmailFolderFragment) : Observer<List<MailInformation>?> {
    override fun onChanged(data: List<MailInformation>?) {
        // An empty or null list shows the empty text only when offline; when online nothing
        // changes.
        if ((data == null) || (data.isEmpty())) {

            if (!UiHelper.isNetworkAvailable(fragment.mContext)) {
                fragment.progressBar!!.visibility = View.GONE
                fragment.recyclerView!!.visibility = View.GONE
                fragment.emptyText.visibility = View.VISIBLE
                fragment.emptyText.text = "No mails found"
            }

        } else {

            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { GmailFolderListCoroutine(this@GmailFolderLoader, data.toMutableList<MailInformation?>()).run() }

        }
    }
}
