/*
 * Hands each observed value to showPreview; a null value throws at the !! cast.
 */
package app.mail.compose

import androidx.lifecycle.Observer

import com.ixvetra.mSecure.mailclient.model.MailPreviewContent

class MailPreviewObserver<T>(private val f: MailDisplayFragment2) : Observer<T> {
	override fun onChanged(t: T) {
		f.showPreview(
			(t as MailPreviewContent?)!!
		)
	}
}
