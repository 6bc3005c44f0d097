package file.picker

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.Uri
import androidx.fragment.app.Fragment
import app.mail.compose.ComposeFragment
import app.mail.compose.ComposeMailFragment
import app.resources.AppStyles
import java.io.File

/**
 * Bridges the file-picker dialog to the compose fragments: selected files become attachments, and
 * cancelling hides the compose progress.
 */
class FilePickerHandler : a.j.a.g.a_2, DialogInterface.OnDismissListener,
    DialogInterface.OnCancelListener {

    var dialog: a.j.a.j.a_2? = null
    var fragment: Fragment? = null

    override fun onDismiss(dialogInterface: DialogInterface?) {

    }

    /**
     * Only ComposeMailFragment has a progress indicator to hide here; other fragments are left as
     * they are.
     */
    override fun onCancel(dialogInterface: DialogInterface?) {
        if (fragment is ComposeMailFragment) {
            (fragment as ComposeMailFragment).hideProgress()
        }
    }

    /**
     * Does nothing when no fragment was set or no selection arrived; each path becomes a file Uri
     * added with attachment type 2.
     */
    override fun a(selectedPaths: Array<String>?) {
        val filePaths = selectedPaths
        if (fragment == null || filePaths == null)
            return
        if (filePaths.isNotEmpty()) {
            filePaths.forEach {
                val uri = Uri.fromFile(File(it))
                uri?.let {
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
        // Stored before the dialog exists so the selection callback can reach the fragment.
        fragment = frag
        val properties = a.j.a.h.a_2()
        val theme = AppStyles.AlertDialogTheme
        dialog = a.j.a.j.a_2(context, properties, theme)
        dialog!!.setTitle("Select a File")
        // Button labels
        dialog!!.n = "Select"
        dialog!!.p = "Cancel"
        val cw = ContextWrapper(context)
        // getDir creates the app-private directory if missing; browsing starts there.
        val directory: File = cw.getDir("mVault", Context.MODE_PRIVATE)
        // Set the root path
        properties!!.c = File(directory.absolutePath)

        // Hand the properties and this selection listener to the dialog
        dialog!!.f = properties
        dialog!!.g = this

        dialog!!.j = a.j.a.i.a_2(properties)
        // Only the back key or Cancel close the dialog, so onCancel always runs.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnCancelListener(this)
        dialog!!.show()
    }
}
