/*
 * Backs the mail screens with mail and folder data stored through the repository and kept in step
 * with Graph. Mail flows from Graph into the database, either as a full folder fetch or as delta
 * changes against a stored delta link. The screens read it back through DAO-backed LiveData rather
 * than from the fetch results. Folder menus are built in three steps: getFolderLiveData resets the
 * menu state, addMenuItem fills folderChildren recursively, and addNavMenu stores and posts the
 * tree. Delta loads and failed page loads post null to messageLiveData to signal that they ended.
 */
package app.mail.preview

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.microsoft.graph.concurrency.ICallback
import com.microsoft.graph.core.ClientException
import com.microsoft.graph.requests.extensions.IMessageCollectionPage
import com.microsoft.graph.requests.extensions.IMessageDeltaCollectionPage
import com.microsoft.graph.requests.extensions.MessageCollectionPage
import com.ixvetra.mSecure.mailclient.model.MailInfoManager
import com.ixvetra.mSecure.mailclient.repositories.entities.MailInformation
import com.ixvetra.mSecure.mailclient.repositories.entities.MenuModel
import com.ixvetra.mSecure.mailclient.repositories.entities.OutlookFolder
import com.ixvetra.mSecure.mailclient.repositories.graph_api.GraphApiHelper
import app.common.util.UiHelper
import app.common.util.AppUtils.formatUtcDate
import app.common.util.AppUtils.isBlank
import app.common.util.AppUtils.storeBoolean
import app.mail.dao.MailInformationDaoImpl
import app.mail.dao.OutlookFolderDaoImpl
import app.mail.repo.MailInfoRepository
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MailViewModel2(var repository: MailInfoRepository, val context: Context) : ViewModel() {

    /**
     * Cached on the first getFolderMails call; getMailLiveData dereferences it, so it must be set
     * first.
     */
    private var mailListData: LiveData<List<MailInformation>>? = null
    var outlookFolderLiveData:MutableLiveData<OutlookFolder> ? =null
    var profilePicLiveData:MutableLiveData<ByteArrayOutputStream> ? =null

    /**
     * Stays null until getStateLiveData creates it, and the null posts from loading use ?. so they
     * are skipped before then.
     */
    var messageLiveData:MutableLiveData<Any>?=null
    var menuItems: MutableList<MenuModel>? = null
    /**
     * Maps a top-level folder key to a flat list of every descendant folder found by addMenuItem;
     * getFolderLiveData creates it fresh.
     */
    private var folderChildren: HashMap<String, MutableList<MenuModel>>? = null


    /**
     * Replaced with a new instance on every emission of the source list in getMailLiveData.
     */
    var switchedMailData:MutableLiveData<List<MailInformation>> ?=null
    /**
     * Page size passed to Graph when fetching delta changes in loadDeltaUpdates.
     */
    private val pageSize=500

    fun loadMailMsgData(folderName:String){
        // A fresh scope on the IO dispatcher keeps the synchronous Graph calls in loadDeltaUpdates
        // off the caller's thread.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            loadDeltaUpdates(folderName)
        }
    }

    fun getStateLiveData():MutableLiveData<Any>{
        if(messageLiveData==null){
            messageLiveData= MutableLiveData()
        }
        return messageLiveData!!
    }


    /**
     * Dropping the LiveData makes the next getFolderLiveData call reset the menu state and reload
     * the folders.
     */
    fun invalidateFolders(){
        outlookFolderLiveData=null
    }

    /**
     * Same effect as invalidateFolders.
     */
    fun clearCache(){
        outlookFolderLiveData=null
    }

    // Follows the delta query's next links until Graph hands back a delta link, then stores it
    fun finishMessageLoad(folderName:String){
        try{
            var nextPageUrl=""
            do {
                // Re-read on every pass; on the first pass, a folder with no stored mail ends the
                // loop without any request.
                val pagedQuery=(repository.database.mailInformationDao() as MailInformationDaoImpl).getLatestByFolderName(folderName)
                if(pagedQuery!=null){
                    // Only the first request carries this date filter, taken from the newest
                    // stored mail; later pages are fully described by the next link.
                    val query=formatUtcDate(pagedQuery.date)
                    val graphApiHelper= GraphApiHelper()
                    val queryPage:IMessageDeltaCollectionPage?=if(nextPageUrl.isNotEmpty()) {
                        graphApiHelper.getOutlookMessagesDeltaLink(folderName, nextPageUrl)
                    }else{
                        graphApiHelper.getOutlookMessagesDeltaLink(folderName, nextPageUrl,query)
                    }
                    // Cleared before reading the page, so a page without a next link ends the
                    // loop.
                    nextPageUrl=""
                    if(queryPage!=null){
                        if(queryPage.rawObject.get("@odata.nextLink")!=null){
                            val path=queryPage.rawObject.get("@odata.nextLink")
                            nextPageUrl=path.asString
                        }
                        // A delta link marks the last page; saving it lets loadDeltaUpdates fetch
                        // only later changes.
                        if(queryPage.deltaLink()!=null){
                            val newDeltaLink=queryPage.deltaLink()
                            MailInfoManager.getInstance(repository).updateDeltaLink(folderName,newDeltaLink)
                            break
                        }
                    }
                }
            }while (nextPageUrl.isNotEmpty())

        }catch (e:Exception){
            // Errors are printed and dropped, and nothing is posted to observers.
            e.printStackTrace()
        }
    }

    fun getFolderMails(folderName:String): LiveData<List<MailInformation>>? {
        // Built only on the first call, so later calls return the list for the first folder name
        // even if another name is passed.
        if(mailListData==null){
            val mailList = (repository.database.mailInformationDao() as MailInformationDaoImpl).observeByFolderName(folderName)
            mailListData = mailList
        }
        return mailListData
    }

    fun getMailLiveData():LiveData<List<MailInformation>>{
        // Throws if getFolderMails has not run. Each emitted list is mapped through the
        // MailInformation(info) constructor into a new MutableLiveData, which switchMap then
        // follows.
        return mailListData!!.switchMap {
            switchedMailData=MutableLiveData()
            switchedMailData?.value=it.map { info-> MailInformation(info) }
            switchedMailData
        }
    }

    fun loadDeltaUpdates(folderName:String){
        // A stored delta link means the folder was synced before, so only changes are fetched;
        // otherwise the whole folder is requested.
        val deltaLink=MailInfoManager.getInstance(repository).getDeltaLink(folderName)
        if(!isBlank(deltaLink)){
            try{
                val graphApiHelper= GraphApiHelper()
                val linkPage=graphApiHelper.getUpdatedMailList(folderName,deltaLink,
                    pageSize
                )
                // Saved as soon as the response arrives, before any change on the page is applied.
                val newDeltaLink=linkPage.deltaLink()
                if(newDeltaLink!=null){
                    MailInfoManager.getInstance(repository).updateDeltaLink(folderName,newDeltaLink)
                }
                for (messageInfo in linkPage.currentPage){
                    // Graph marks deleted messages with an @removed property; those are deleted
                    // locally by id, while every other entry is fetched in full and saved.
                    if(messageInfo.rawObject.get("@removed")!=null){
                        repository.removeMailInfoByKey(messageInfo.id)
                    }else{
                        val newMessage=graphApiHelper.getMessage(folderName,messageInfo.id)
                        val newMailInfo=MailInfoManager.getInstance(repository).getMailInformation(context, newMessage,folderName)
                        repository.saveMailInformation(newMailInfo)
                    }
                }
            }catch (ex:Exception){
                ex.printStackTrace()
                // Failures still fall through to the null post below, so observers learn that the
                // load ended.
                UiHelper.handleGraphError(context, ex)
            }

            // Posted after success and failure alike as the end-of-load signal; postValue works
            // from the IO threads this is launched on.
            messageLiveData?.postValue(null)
        }else{
            val graphApiHelper= GraphApiHelper()
            // First sync of a folder: results go to MessageListCallback, which receives this view
            // model and the folder name.
            graphApiHelper.getOutlookMessagesByFolder(folderName,MessageListCallback(this,folderName))
        }
    }

    /**
     * Builds the callback for loadMoreMails; a successful page is converted and saved as one list,
     * and observers see it through the DAO-backed LiveData.
     */
    fun createMessagesCallback(folderName:String):ICallback<IMessageCollectionPage>{
        return object :ICallback<IMessageCollectionPage>{
            override fun success(result: IMessageCollectionPage) {
                val messageList= ArrayList<MailInformation>()
                // Assumes the concrete MessageCollectionPage in order to read the raw JSON; a next
                // link only sets the stored flag to true here, never back to false.
                if((result as MessageCollectionPage).rawObject.get("@odata.nextLink")!=null){
                    storeBoolean("OUTLOOK_MESSAGE_HAS_NEXT_ELEMENT", true)
                }
                for(message in result.currentPage){
                    messageList.add(MailInfoManager.getInstance(repository).getMailInformation(context, message, folderName))
                }
                repository.saveMailInformationList(messageList)
            }

            override fun failure(ex: ClientException) {
                UiHelper.handleGraphError(context, ex)
                // Only failure posts the null state; success relies on the saved rows reaching
                // observers.
                messageLiveData?.postValue(null)
            }
        }
    }


    fun refreshMails(folderName: String){
        // Same work as loadMailMsgData, launched in its own scope.
        CoroutineScope(Job() + Dispatchers.IO).launch {
        loadDeltaUpdates(folderName)}
    }

    fun getProfileImageLiveData():MutableLiveData<ByteArrayOutputStream>{
        // The load is launched only when the LiveData is first created, so later calls reuse it
        // without refetching.
        if(profilePicLiveData==null){
            profilePicLiveData= MutableLiveData()
            CoroutineScope(Job() + Dispatchers.IO).launch {
            LoadProfilePicCoroutine(this@MailViewModel2)(Unit)
            }
        }
        return profilePicLiveData!!
    }

    fun getFolderLiveData(): MutableLiveData<OutlookFolder> {
        // Creating the LiveData also resets menuItems and folderChildren, which addMenuItem and
        // addNavMenu then fill; after invalidateFolders this rebuilds everything.
        if (outlookFolderLiveData == null) {
            outlookFolderLiveData = MutableLiveData()
            menuItems = ArrayList()
            folderChildren = HashMap()
            CoroutineScope(Job() + Dispatchers.IO).launch {
                LoadFolderDataCoroutine(this@MailViewModel2)(Unit)
            }
        }
        return outlookFolderLiveData!!
    }

    fun loadMoreMails(count:Int,folderName:String){
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val graphApiHelper= GraphApiHelper()
            // count is handed to the Graph helper as is, and results are saved by
            // createMessagesCallback.
            graphApiHelper.loadMoreMessagesByFolder(count,folderName,createMessagesCallback(folderName))
        }
    }

    /**
     * folderKey names the top-level list every descendant is filed under; childFolderName is the
     * path of lastModel, or empty on the first call.
     */
    fun addMenuItem(lastModel: MenuModel, folderKey: String, childFolderName: String){
        val graphApiHelper= GraphApiHelper()
        // Synchronous Graph request; only the first page of child folders is read.
        val folderCollectionPage=graphApiHelper.getOutlookChildFolder(lastModel.folderId)
        if(folderCollectionPage.currentPage!=null&&folderCollectionPage.currentPage.isNotEmpty()){
            val childModelList= ArrayList<MenuModel>()
            val folderModels= ArrayList<MenuModel>()
            for (mailFolder in folderCollectionPage.currentPage) {
                val model=MenuModel()
                // Paths build up through recursion: with folderKey "Inbox", a first call names
                // child "Work" as "Inbox/Work", and its recursive call passes "Inbox/Work", naming
                // a grandchild "Inbox/Work/Old".
                if(childFolderName.isNotEmpty()){
                    model.folderName="$childFolderName/${mailFolder.displayName}"
                }else{
                    model.folderName="$folderKey/${mailFolder.displayName}"
                }
                val unreadCount= mailFolder.unreadItemCount
                // A null unread count leaves the model's default value.
                if(unreadCount!=null){
                    model.unreadCount=unreadCount
                }
                model.folderId=mailFolder.id
                folderModels.add(model)
                // Only folders with children are recursed into, and only after this whole level is
                // listed.
                if(mailFolder.childFolderCount.toInt()>0){
                    childModelList.add(model)
                }
            }
            // Requires getFolderLiveData to have created the map. The remove-then-put leaves the
            // list under the same key with this level appended, so for Inbox with children A and
            // B, where B has child C, the list ends as A, B, C.
            if (folderChildren!!.containsKey(folderKey)) {
                val models = folderChildren!![folderKey]
                models!!.addAll(folderModels)
                folderChildren!!.remove(folderKey)
                folderChildren!![folderKey] = models
            }else{
                folderChildren!![folderKey] = folderModels
            }
            if(childModelList.isNotEmpty()){
                for (model in childModelList){
                    addMenuItem(model,folderKey,model.folderName)
                }
            }
        }
    }


    class MailViewModelFactory(
        private val repository: MailInfoRepository,
        private val context: Context
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not checked; every request yields a MailViewModel2 through an unchecked
         * cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MailViewModel2(repository,context) as T
        }
    }

    /**
     * Needs getOutlookFolder to have run first, so outlookFolderLiveData is not null.
     */
    fun addNavMenu() {
        val folder = OutlookFolder()
        // The header list and children map are the ones built since the last getFolderLiveData
        // reset.
        folder.listDataHeader = menuItems
        folder.listDataChild = folderChildren
        // Store the folder tree in a single transaction
        val folderDao = repository.database.outlookFolderDao() as OutlookFolderDaoImpl
        // Room throws here if called inside a suspending transaction, since the blocking
        // beginTransaction below would conflict with it.
        folderDao.database.assertNotSuspendingTransaction()
        folderDao.database.beginTransaction()
        try {
            folderDao.insertionAdapter.insert(folder)
            folderDao.database.setTransactionSuccessful()
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls the insert back, so a failed
            // insert stores nothing.
            folderDao.database.endTransaction()
        }
        // Posted only after the insert commits; an insert exception skips the post.
        outlookFolderLiveData!!.postValue(folder)
    }

    fun fetchMessage(mailId:String?,view:View){
        // A null or empty id is ignored; otherwise the message is deleted through Graph, and
        // DraftDiscardCallback reports the result on view.
        if(mailId!=null&&mailId.isNotEmpty()){
            val graphApiHelper=GraphApiHelper()
            graphApiHelper.deleteMailById(mailId,DraftDiscardCallback(view))
        }
    }

    fun release(){
    }
}
