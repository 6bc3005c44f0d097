/*
 * Loads stored folder labels through the view model and, when the main folder list has entries,
 * shows and stores them on the fragment on the main thread.
 */
package app.mail.compose

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMailFolderCoroutine(val fragment: MailLoginFragment) {
    suspend fun loadMailFolderFromDb() {
        val folderLabelObj = fragment.viewModel!!.loadFolderLabel(fragment.context!!)

            // A null object, null list or empty list leaves the fragment's labels unchanged.
            if (
                (folderLabelObj != null) &&
                (folderLabelObj.getMainFolder() != null) &&
                (folderLabelObj.getMainFolder().size > 0)
            ) {
                withContext(Dispatchers.Main) {
                    fragment.showLabels(folderLabelObj.getMainFolder())
                    fragment.labelList = folderLabelObj.getMainFolder()
                }
            }
    }
}
