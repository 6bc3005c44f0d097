/*
 * Shared listener whose every button press only closes the dialog.
 */
package app.mail.compose

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
