/*
 * Maps view-model status codes to feedback: codes 1, 3 and 4 show a snackbar, code 2 sets result
 * 200 and finishes the activity.
 */
package app.mail.compose

import androidx.lifecycle.Observer

import app.common.util.UiHelper
import app.resources.StringRes

class StatusObserver<T>(private val f: MailDisplayFragment2) : Observer<T> {
	override fun onChanged(status: T) {
		// A null or any other code does nothing.
		when (status as Int?) {
			1 -> UiHelper.showSnackbar(
				f.rootView,
				f.resources.getString(StringRes.draft_discarded)
			)

			2 -> {
				f.activity?.setResult(200)
				f.activity?.finish()
			}

			3 -> UiHelper.showSnackbar(
				f.rootView,
				f.resources.getString(StringRes.delete_failed_draft)
			)

			4 -> UiHelper.showSnackbar(
				f.rootView, f.resources.getString(StringRes.delete_failed)
			)
		}
	}
}
