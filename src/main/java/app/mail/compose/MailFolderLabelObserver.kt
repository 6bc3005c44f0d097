/*
 * Pushes each non-null label's main folder list to the login fragment, showing it then storing it
 * as labelList; empty lists are still passed on.
 */
package app.mail.compose

import androidx.lifecycle.Observer

import com.ixvetra.mSecure.mailclient.repositories.entities.MailFolderLabel

class MailFolderLabelObserver<T>(private val f: MailLoginFragment) : Observer<T> {
	override fun onChanged(obj: T) {
		val label = obj as MailFolderLabel?
		if (label != null && label.getMainFolder() != null) {
			f.showLabels(label.getMainFolder())
			f.labelList = (
				label.getMainFolder()
			)
		}
	}
}
