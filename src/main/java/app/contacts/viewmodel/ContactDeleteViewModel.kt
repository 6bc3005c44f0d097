/*
 * Asks the user to confirm a contact delete and then runs it. On Delete, deleteContact starts
 * DeleteContactTask in an IO coroutine, and confirmDelete then closes the dialog, finishes the
 * activity and shows a success toast. The coroutine scope is created fresh and is not tied to the
 * ViewModel, so the delete keeps running after the activity is gone.
 */
package app.contacts.viewmodel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import app.R
import app.common.util.UiHelper
import app.contacts.data.BackgroundTask
import app.contacts.data.DeleteContactTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactDeleteViewModel : ViewModel() {

    fun deleteContact(context: Context, resourceName: String) {
        val contactBackgroundTask = BackgroundTask(context)
        // A new scope is built on each call, so the work is not cancelled when this ViewModel is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            DeleteContactTask(contactBackgroundTask,context,resourceName).execute()
        }
    }

    /**
     * Stateless, so one shared instance serves every dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, pos: Int) {
            di.dismiss()
        }
    }

    fun confirmDelete(context: Activity, resourceName: String) {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        builder.setTitle(context.resources.getString(R.string.delete_contact_title))
        builder.setMessage(context.resources.getString(R.string.delete_contact_message))
        builder.setPositiveButton(
            "Delete"
        ) { di, _ ->
            try {
                // This only launches the delete, so the toast appears before it finishes; the try
                // covers starting the coroutine, and failures inside DeleteContactTask surface in
                // that coroutine, not here.
                deleteContact(context, resourceName)
                di.dismiss()
                context.finish()
                UiHelper.showToast(R.string.delete_contact_success, 0)
            } catch (e: Exception) {
                // The activity is finished whether or not an exception is caught.
                context.finish()
            }
        }
        builder.setNegativeButton("Cancel", DismissClickListener)
        val dialog = builder.create()
        dialog.show()
    }
}
