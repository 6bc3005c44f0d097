/*
 * Builds the navigation menu from a Graph page of mail folders. success clears the stored folders
 * and turns each folder into a MenuModel, adding it to the view model's menuItems with Inbox,
 * Drafts and Sent Items moved forward. It then registers folders that have children through
 * addMenuItem and calls addNavMenu. If anything in this throws, or the request fails, the last
 * folder the repository returns is posted to outlookFolderLiveData instead.
 */
package app.mail.preview

import android.util.Log
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.models.extensions.MailFolder
import com.microsoft.graph.requests.extensions.IMailFolderCollectionPage
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel

class OutlookFolderCallback(private val viewModel: MailViewModel2?) : ICallback<IMailFolderCollectionPage> {

    override fun success(o: IMailFolderCollectionPage?) {

        val mailFolders = o as IMailFolderCollectionPage

        try {
            viewModel!!.repository.clearOutlookFolders()

            val childFolderNavMenuList = ArrayList<MenuModel>()

            // A null or empty page skips the whole menu build, so addNavMenu is not called.
            if (mailFolders.getCurrentPage() != null && mailFolders.getCurrentPage().isNotEmpty()) {
                for (mailFolder: MailFolder? in mailFolders.getCurrentPage()) {

                    val folder = MenuModel()

                    val folderName = mailFolder!!.displayName
                    folder.folderName = mailFolder!!.displayName
                    folder.folderId = mailFolder!!.id

                    val unreadMessageCount = mailFolder.unreadItemCount

                    // Junk Email keeps the unreadCount a new MenuModel starts with, and a null
                    // count is left unset the same way.
                    if (unreadMessageCount != null && !folderName.equals("Junk Email", ignoreCase = true)) {
                        folder.unreadCount = unreadMessageCount
                    }

                    // Folders with children are only collected here. They are registered after the
                    // loop, once every folder on the page is in menuItems.
                    if (mailFolder.childFolderCount.toInt() > 0) {
                        childFolderNavMenuList.add(folder)
                    }

                    // Well-known folders are placed at the top of the menu
                    if (folderName.equals("inbox", ignoreCase = true)) {
                        // Inbox and Drafts both insert at index 0, so whichever arrives later sits
                        // first. Sent Items goes at index 1, or at the end when the menu holds
                        // fewer entries.
                        viewModel.menuItems!!.add(0, folder)
                    } else if (folderName.equals("sent items", ignoreCase = true)) {
                        // add(1, folder) on an empty list would throw IndexOutOfBoundsException;
                        // minOf(1, 0) gives 0 instead.
                        viewModel.menuItems!!.add(minOf(1, viewModel.menuItems!!.size), folder)
                    } else if (folderName.equals("drafts", ignoreCase = true)) {
                        viewModel.menuItems!!.add(0, folder)
                    } else {
                        viewModel.menuItems!!.add(folder)
                    }
                }

                if (!childFolderNavMenuList.isEmpty()) {
                    for (parentModel in childFolderNavMenuList) {
                        val parentFolder = parentModel.folderName
                        viewModel.addMenuItem(parentModel, parentFolder, "")
                    }
                    Log.d("parentFolder", "=== with child folder addnavmenu")
                    viewModel.addNavMenu()

                } else {
                    Log.d("parentFolder", "=== without child folder addnavmenu ")
                    viewModel.addNavMenu()
                }

            }

        } catch (ex: Exception) {

            // Same fallback as failure: nothing is posted when the repository list is null or
            // empty.
            val folders = viewModel!!.repository.allOutlookFolders
            if (folders != null && folders.isNotEmpty()) {
                val folder = folders[folders.size - 1]
                viewModel.outlookFolderLiveData!!.postValue(folder)
            }
            ex.printStackTrace()
        }


    }

    override fun failure(ex: ClientException) {

        val folders = viewModel!!.repository.allOutlookFolders
        if (folders != null && folders.isNotEmpty()) {
            // Example: with folders [A, B, C] in the repository, C is posted.
            val folder = folders[folders.size - 1]
            viewModel.outlookFolderLiveData!!.postValue(folder)
        }
    }
}
