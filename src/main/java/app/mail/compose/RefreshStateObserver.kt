/*
 * Turns any status emission, whatever its value, into the empty state: the swipe spinner stops,
 * the progress bar and the list hide, and "No mails found" is shown.
 */
package app.mail.compose

import android.view.View
import androidx.lifecycle.Observer

class RefreshStateObserver(fragment: GmailFolderFragment) : Observer<Any?> {
    private val fragment1: GmailFolderFragment

    init {
        fragment1 = fragment
    }

    override fun onChanged(t: Any?) {
        fragment1.swipeRefresh!!.isRefreshing = false
        fragment1.progressBar.visibility = View.GONE
        fragment1.recyclerView.visibility = View.GONE
        fragment1.emptyText.visibility = View.VISIBLE
        fragment1.emptyText!!.text = "No mails found"
    }
}
