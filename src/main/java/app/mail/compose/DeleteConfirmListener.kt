/*
 * Confirms a delete dialog by asking the view model to delete the shown conversation, then closes
 * the dialog.
 */
package app.mail.compose

import android.content.DialogInterface

class DeleteConfirmListener(private val fragment: MailDisplayFragment2) :
	DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		fragment.viewModel?.deleteMail(
			fragment.mailInfo!!.conversationID,
			false
		)
		dialog.dismiss()
	}
}
