/*
 * Dialog button listener that only closes the dialog; both shared instances behave the same.
 */
package app.mail.compose

import android.content.DialogInterface

class DismissClickListener(private val kind: Int) :
	DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		// Any kind other than 0 or 1 throws NullPointerException instead of dismissing.
		when (kind) {
			0 -> {
				dialog.dismiss()
				return
			}

			1 -> {
				dialog.dismiss()
				return
			}

			else -> throw NullPointerException()
		}
	}

	companion object {
		@JvmField
		val DISMISS_ONLY = DismissClickListener(0)

		@JvmField
		val DISMISS_SECONDARY = DismissClickListener(1)
	}
}
