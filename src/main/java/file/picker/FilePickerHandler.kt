/*
 * Opens a file-picker dialog limited to an app-private directory and passes each chosen file as a
 * file URI to the fragment that opened it. showFileDialog must run first, since it stores the
 * fragment that selection and cancel handling use. Selections go to addAttachment on
 * ComposeMailFragment or ComposeFragment. Cancelling hides the progress shown by a
 * ComposeMailFragment.
 */
package file.picker

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.Uri
import androidx.fragment.app.Fragment
import app.mail.compose.ComposeFragment
import app.mail.compose.ComposeMailFragment
import app.resources.AppStyles
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import java.io.File

class FilePickerHandler : DialogSelectionListener, DialogInterface.OnDismissListener,
    DialogInterface.OnCancelListener {

    /**
     * Replaced on each showFileDialog call.
     */
    var dialog: FilePickerDialog? = null
    var fragment: Fragment? = null

    override fun onDismiss(dialogInterface: DialogInterface?) {

    }

    /**
     * Runs because showFileDialog registers this object as the cancel listener.
     */
    override fun onCancel(dialogInterface: DialogInterface?) {
        if (fragment is ComposeMailFragment) {
            (fragment as ComposeMailFragment).hideProgress()
        }
    }

    override fun onSelectedFilePaths(selectedPaths: Array<String>?) {
        val filePaths = selectedPaths
        // With no fragment set or no path array, the selection is dropped.
        if (fragment == null || filePaths == null)
            return
        if (filePaths.isNotEmpty()) {
            filePaths.forEach {
                val uri = Uri.fromFile(File(it))
                uri?.let {
                    // A fragment of any other type receives nothing.
                    when (fragment) {
                        is ComposeMailFragment -> {
                            (fragment as ComposeMailFragment).addAttachment(
                                uri,
                                2
                            )
                        }
                        is ComposeFragment -> {
                            (fragment as ComposeFragment).addAttachment(
                                uri,
                                2
                            )
                        }
                    }
                }
            }
        }
    }

    fun showFileDialog(context: Context, frag: Fragment) {
        fragment = frag
        val properties = DialogProperties()
        val theme = AppStyles.AlertDialogTheme
        dialog = FilePickerDialog(context, properties, theme)
        dialog!!.setTitle("Select a File")
        // Button labels
        dialog!!.setPositiveBtnName("Select")
        dialog!!.setNegativeBtnName("Cancel")
        val cw = ContextWrapper(context)
        // getDir returns this private directory, creating it if it does not exist.
        val directory: File = cw.getDir("mVault", Context.MODE_PRIVATE)
        // Set the root path
        properties.root = File(directory.absolutePath)

        // Hand the properties and this selection listener to the dialog
        dialog!!.setProperties(properties)
        dialog!!.setDialogSelectionListener(this)

        // A touch outside the dialog does not cancel it, so onCancel runs only through other
        // cancel paths.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnCancelListener(this)
        dialog!!.show()
    }
}
