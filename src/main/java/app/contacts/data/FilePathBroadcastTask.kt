/*
 * Sends one broadcast that carries the given path in the ATTACHMENT_FILE_PATH extra. The explicit
 * component means only the named receiver in the other package gets it, and execute returns right
 * after sending.
 */
package app.contacts.data

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

@Suppress("DEPRECATION")
class FilePathBroadcastTask(
    private val filePath: String,
    private val context: Context
) {
    lateinit var scope: CoroutineScope

    suspend fun execute() {
        Intent().run {
            action = "com.ixvetra.mSecure.mvault.event"
            putExtra("ATTACHMENT_FILE_PATH", filePath)
            component = ComponentName(
                "com.ixvetra.msecure",
                "com.ixvetra.msecure.receivers.FileOperationReceiver"
            )
            context.sendBroadcast(this)
        }
    }

}
