/*
 * Shows cached folders first, then refreshes them from Graph. invoke posts the last folder the
 * repository returns to the view model's folder LiveData, if there is one. It then starts a folder
 * request, and OutlookFolderCallback handles the reply.
 */
package app.mail.preview

import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper

class LoadFolderDataCoroutine
    (private val viewModel: MailViewModel2) {
    private var label: Int = 0

    @Throws(Throwable::class)
    operator fun invoke(result: Any) {

        when (label) {
            0 -> {

                val folders = viewModel.repository.allOutlookFolders
                if (folders != null && folders.isNotEmpty()) {
                    val folder = folders[folders.size - 1]
                    val data = viewModel.outlookFolderLiveData
                    data!!.postValue(folder)
                }

                GraphApiHelper().getOutlookFolder(OutlookFolderCallback(viewModel))


            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

    }


}
