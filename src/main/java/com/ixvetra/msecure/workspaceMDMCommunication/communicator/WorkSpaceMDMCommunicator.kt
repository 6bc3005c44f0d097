/*
 * Connects this app to an external MDM service over a binder interface and handles the ids that
 * service sends. connect() binds the service, and processConfigurations() dispatches incoming ids
 * to handlers that store policies and profiles, run wipe, block, unblock, password-reset or
 * data-clear commands, export stored logs to a file, or clear web violation records. Outgoing
 * statuses go through sendStatusFor(), which wraps the data and id in JSON and hands it to
 * setStatus(). While the service is unbound, sendStatusFor() starts a bind and queues the event in
 * the companion's statusEvents and statusData, and onServiceConnected replays that queue.
 * getInstance() keeps a single instance in the companion.
 */
package com.ixvetra.msecure.workspaceMDMCommunication.communicator

import app.mdm.callback.ConfigResultReceiver as MdmResultReceiver
import app.log.core.AppLogger
import app.log.core.LogDatabase
import app.log.core.LogEntry
import app.log.core.LogQueries
import app.log.core.util.LogFileWriter
import app.log.core.util.LogTimestamp
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import android.text.TextUtils
import app.common.util.AppUtils
import app.context.AppContext
import app.context2.AppContextHolder
import app.ipc.MdmService as IxvetraMdm
import app.policy2.WorkSpacePolicyManager
import app.policy4.SwProfileData
import app.policy4.ViolationReportDaoImpl
import app.vault.command.AppContextHolder as CommandHandler
import app.vault.command.FileDownloader
import app.vault.command.WipeSecureDataTask
import com.example.ssoft.securebrowser.Database.SWProfileDatabase
import com.example.ssoft.securebrowser.Database.ViolateReportDataBase
import com.google.gson.Gson
import com.ixvetra.msecure.activities.AuthenticationActivity
import com.ixvetra.msecure.activities.BlockScreenActivity
import com.ixvetra.msecure.activities.SplashActivity
import com.ixvetra.msecure.qhdatabase.ProfileVersionRecordDatabase
import com.ixvetra.msecure.workspaceMDMCommunication.receivers.IxvetraMDMReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.common.data.store.util.CommonUtils
import org.json.JSONException
import org.json.JSONObject

class WorkSpaceMDMCommunicator {

    /**
     * Set true only in onServiceConnected and cleared by disconnect(), stop() and
     * onServiceDisconnected. connect() and sendStatusFor() read it to decide whether to bind.
     */
    var mIsServiceBound = false
    /**
     * Binder proxy for the MDM service, null whenever unbound. setStatus() sends nothing while it
     * is null.
     */
    var MDMService: IxvetraMdm? = null
    /**
     * Assigned on each connect() call. stop() passes it to stopService and runs only when
     * MDMService is set, which happens after connect() has bound the service.
     */
    lateinit var mIxvetraMDMIntent: Intent
    var TAG: String = "WorkSpaceMDMCommunicator"
    var mContext: Context
    var ixvetraMDMServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mIsServiceBound = true
            MDMService = IxvetraMdm.Stub.asInterface(service)
            // The statuses queued while unbound go out now
            for (eventId in ArrayList(statusEvents)) {
                // The loop walks a copy of statusEvents because each sendStatusFor() call now
                // removes its id from the live list. remove() hands back the queued data and drops
                // its entry, so each queued status is sent once.
                sendStatusFor(eventId, statusData.remove(eventId))
            }
        }

        // Only local state is cleared and nothing rebinds here. The next sendStatusFor() call
        // triggers connect() again.
        override fun onServiceDisconnected(name: ComponentName?) {
            mIsServiceBound = false
            MDMService = null
        }
    }

    companion object {
        /**
         * Return codes of connect(): 0 when already bound, 1 when bindService returns false or
         * throws, and 4 when a bind was accepted and the proxy will arrive in onServiceConnected.
         */
        const val SERVICE_ALREADY_CONNECTED = 0
        const val SERVICE_NOT_CONNECTED = 1
        const val CONNECT_INITIATED = 4

        const val SUCCESS = 100

        /**
         * Package and service class that connect() targets explicitly through setClassName.
         */
        const val PACKAGE_NAME = "com.ixvetra.client"
        const val CLASS_NAME = "com.ixvetra.client.components.services.IxvetraIPCMSecureService"
        /**
         * Extra key under which connect() passes a result receiver to the service.
         */
        const val MSecure = "MSecure"


        /**
         * Filled lazily by getInstance(). processCommands() calls through it rather than through
         * this.
         */
        @JvmField
        var _this: WorkSpaceMDMCommunicator? = null
        /**
         * Kept so that unRegisterBroadcast() unregisters the same receiver registerBroadcast()
         * registered. It is null when none is registered.
         */
        @JvmField
        var ixvetraMDMReceiver: IxvetraMDMReceiver? = null
        /**
         * Ids of statuses waiting for the service to bind, each listed once because
         * sendStatusFor() checks contains() before adding. statusData keeps only the latest data
         * per id, so queuing 5014 twice sends it once, with the second data.
         */
        lateinit var statusEvents: ArrayList<Int>
        /** The data of each queued status. */
        val statusData = HashMap<Int, Any?>()

        @JvmStatic
        fun getInstance(): WorkSpaceMDMCommunicator {
            if (_this == null) {
                _this = WorkSpaceMDMCommunicator()
            }
            return _this!!
        }

        /**
         * Reads this app's versionName for the sync request and returns an empty string if the
         * package lookup fails.
         */
        @JvmStatic
        fun getVersionName(): String? {
            try {
                return AppContextHolder.instance.context.packageManager.getPackageInfo(
                    AppContextHolder.instance.context.packageName,
                    0
                ).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                return ""
            }
        }
    }

    /**
     * Each construction replaces the companion's statusEvents with a new empty list, while
     * statusData keeps its entries.
     */
    init {
        mContext = AppContextHolder.instance.context
        statusEvents = ArrayList()
    }

    val mIxvetraMDMListener = MdmResultReceiver(null)


    /**
     * Round-trips the receiver through a Parcel. writeToParcel and ResultReceiver.CREATOR yield a
     * plain framework ResultReceiver that forwards to the original's binder, so the remote process
     * can unparcel the extra without the app-specific subclass. setDataPosition(0) rewinds before
     * reading, and recycle() returns the parcel once the copy exists.
     */
    private fun covertToParcelable(resultReceiver: ResultReceiver): ResultReceiver {
        val receiverForSending: Parcel = Parcel.obtain()
        resultReceiver.writeToParcel(receiverForSending, 0)
        receiverForSending.setDataPosition(0)
        val receiverForReturning =
            ResultReceiver.CREATOR.createFromParcel(receiverForSending)

        receiverForSending.recycle()

        return receiverForReturning
    }

    /**
     * Config 5001 saves the encryption key from the bundle, then parses the "data" JSON into a
     * WorkSpaceDetailResponse, applies its policy details and replaces the stored profiles. Null
     * or empty data does nothing beyond the key save. A non-null bws stores a profile built from
     * ver, swpn, id and bws and saves its version. A null bws clears the version records and all
     * profiles.
     */
    private fun getMSecureAllConfigData(
        context: Context,
        bundle: Bundle
    ) {
        WorkSpacePolicyManager.getInstance().saveEncryptKey(context, bundle)

        val gson = Gson()
        val policyData = bundle.getString("data")
        AppLogger.log(TAG, "getMSecureAllConfigData() :: policyData :  $policyData", null)
        if (policyData != null && !policyData.isEmpty()) {
            // The push flag is saved before parsing, so it stays set even if fromJson throws on
            // malformed JSON.
            AppUtils.saveBooleanPreference(mContext, "IS_WORKSPACE_PUSH", true)
            val workSpaceDetailResponse =
                gson.fromJson(policyData, WorkSpaceDetailResponse::class.java)
            if (workSpaceDetailResponse != null) {
                val workSpacePolicyDetails =
                    workSpaceDetailResponse.workSpacePolicyDetails
                val workSpaceProfileDetails =
                    workSpaceDetailResponse.workSpaceProfileDetails
                WorkSpacePolicyManager.getInstance()
                    .applyWorkSpacePolicy(context, workSpacePolicyDetails)
                WorkSpacePolicyManager.getInstance()
                if (workSpaceProfileDetails.bws != null) {
                    val swProfileData = SwProfileData()
                    swProfileData.ver = workSpaceProfileDetails.ver
                    swProfileData.swpn = workSpaceProfileDetails.swpn
                    swProfileData.id = workSpaceProfileDetails.id
                    swProfileData.bws = workSpaceProfileDetails.bws

                    // Deleting before inserting leaves the newly built profile as the only one
                    // added by this path.
                    CommonUtils.deleteAllProfiles(
                        SWProfileDatabase.getInstance(context)
                    )
                    CommonUtils.insertProfile(
                        SWProfileDatabase.getInstance(context), swProfileData
                    )
                    WorkSpacePolicyManager.getInstance()
                        .saveProfileVersion(context, swProfileData)
                } else {
                    AppUtils.clearProfileVersionRecords(
                        ProfileVersionRecordDatabase.getInstance(context)
                    )
                    CommonUtils.deleteAllProfiles(
                        SWProfileDatabase.getInstance(context)
                    )
                }
            }
        }
    }

    /**
     * Config 5002 hands the whole bundle to WorkSpacePolicyManager unparsed.
     */
    private fun getMSecurePolicyConfigData(
        context: Context,
        bundle: Bundle
    ) {
        WorkSpacePolicyManager.getInstance().handlePolicyBundle(context, bundle)
    }

    /**
     * Config 5003 works like the profile part of 5001, but "data" is itself an SwProfileData JSON.
     * A missing "data" string makes fromJson return null, and reading bws then throws a
     * NullPointerException to the caller.
     */
    private fun getMSecureProfileConfigData(
        context: Context,
        bundle: Bundle
    ) {
        WorkSpacePolicyManager.getInstance()
        val gson = Gson()
        val mProfile = gson.fromJson(bundle.getString("data"), SwProfileData::class.java)
        if (mProfile.bws != null) {
            CommonUtils.deleteAllProfiles(SWProfileDatabase.getInstance(context))
            CommonUtils.insertProfile(SWProfileDatabase.getInstance(context), mProfile)
            WorkSpacePolicyManager.getInstance().saveProfileVersion(context, mProfile)
        } else {
            AppUtils.clearProfileVersionRecords(
                ProfileVersionRecordDatabase.getInstance(context)
            )
            CommonUtils.deleteAllProfiles(SWProfileDatabase.getInstance(context))
        }
    }


    /**
     * Config 5012 only stores the encryption key carried in the bundle.
     */
    private fun getMSuiteCompanyData(context: Context, bundle: Bundle) {
        WorkSpacePolicyManager.getInstance().saveEncryptKey(context, bundle)
    }

    /**
     * Runs the command ids forwarded by processConfigurations(), each through a CommandHandler
     * wrapping mContext. 5000 replies with a sync request as status 5000, and 5006 runs the
     * secure-data wipe. 5007 blocks and 5008 forces a password reset, each only while
     * BLOCK_COMMAND is false. 5009 unblocks when blocked by command or by invalid attempts, and
     * 5010 clears this app's user data. Other ids do nothing.
     */
    private fun processCommands(commandCode: Int) {
        val homeActivity = CommandHandler(mContext)
        when (commandCode) {
            5000 -> {
                // If the service is unbound, the reply is queued in statusEvents until
                // onServiceConnected sends it.
                val sysLogsRequest = getInstance().createSyncRequest()
                getInstance().sendStatusFor(5000, sysLogsRequest)
            }
            5006 -> {
                // The coroutine gets its own Job on the IO dispatcher, so this call returns before
                // the wipe finishes.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    WipeSecureDataTask(homeActivity).execute()
                }
            }
            // BLOCK_COMMAND is saved before the screen opens, so a repeated 5007 does nothing.
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            5007 -> if (!AppUtils.readFlagOrDefault(
                    homeActivity.context, "BLOCK_COMMAND", false
                )
            ) {
                AppUtils.saveBooleanPreference(
                    homeActivity.context,
                    "BLOCK_COMMAND",
                    true
                )
                val intent = Intent(
                    homeActivity.context,
                    AuthenticationActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                homeActivity.context?.startActivity(intent)
            }
            5008 -> if (!AppUtils.readFlagOrDefault(
                    homeActivity.context, "BLOCK_COMMAND", false
                )
            ) {
                // Both reset markers are stored before SplashActivity starts. CLEAR_TASK replaces
                // any existing task and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                AppUtils.savePasswordReset(homeActivity.context, true);
                AppUtils.saveBooleanPreference(homeActivity.context, "RESET_PASSWORD_CHECK", true)
                val intent = Intent(
                    homeActivity.context, SplashActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                homeActivity.context?.startActivity(intent)
            }
            5009 -> if (AppUtils.readFlagOrDefault(
                    homeActivity.context, "BLOCK_COMMAND", false
                ) || AppUtils.readFlagOrDefault(
                    homeActivity.context, "BLOCK_DUE_TO_INVALID_ATTEMPTS", false
                )
            ) {
                // Only UNBLOCK_COMMAND is written here. BLOCK_COMMAND and
                // BLOCK_DUE_TO_INVALID_ATTEMPTS are left as they are when BlockScreenActivity
                // opens.
                AppUtils.saveBooleanPreference(
                    homeActivity.context,
                    "UNBLOCK_COMMAND",
                    true
                )
                val intent = Intent(
                    homeActivity.context, BlockScreenActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                homeActivity.context?.startActivity(intent)
            }
            // clearApplicationUserData() erases this app's data and ends its process. The cast
            // throws if context is null.
            5010 -> (homeActivity.context?.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager).clearApplicationUserData()
        }
    }

    /**
     * Command 5011 needs the "PUSH_SEND_FILE_VALUE" string, since !! throws without it. The
     * download runs on an IO coroutine, so this returns at once.
     */
    private fun processSendFileCommand(bundle: Bundle) {
        val fileId = bundle.getString("PUSH_SEND_FILE_VALUE")!!
        val homeActivity = CommandHandler(mContext)
        CoroutineScope(Job() + Dispatchers.IO).launch {
            FileDownloader(homeActivity, fileId).download()
        }
    }

    /**
     * Config 5004 clears profiles and version records only when the boolean "data" is true. A
     * missing key reads as false and changes nothing.
     */
    private fun revokeMSecureProfileConfigData(
        context: Context,
        bundle: Bundle
    ) {
        WorkSpacePolicyManager.getInstance()
        if (bundle.getBoolean("data")) {
            AppUtils.clearProfileVersionRecords(
                ProfileVersionRecordDatabase.getInstance(context)
            )
            CommonUtils.deleteAllProfiles(SWProfileDatabase.getInstance(context))
        }
    }

    /**
     * Builds the explicit service intent with a parcel-safe result receiver under the MSecure key,
     * then binds with BIND_AUTO_CREATE unless already bound. An exception from bindService is
     * swallowed and reported as SERVICE_NOT_CONNECTED. CONNECT_INITIATED only means the bind was
     * accepted, and MDMService stays null until onServiceConnected. While a bind is pending,
     * mIsServiceBound is still false, so each further call binds again.
     */
    fun connect(): Int {
        mIxvetraMDMIntent = Intent()
        mIxvetraMDMIntent.setClassName(PACKAGE_NAME, CLASS_NAME)
        mIxvetraMDMIntent.putExtra(
            MSecure, covertToParcelable(MdmResultReceiver(null))
        )

        return if (!mIsServiceBound) {
            var flag = false
            try {
                flag = mContext.bindService(
                    mIxvetraMDMIntent,
                    ixvetraMDMServiceConnection,
                    Context.BIND_AUTO_CREATE
                )
            } catch (e: Exception) {
            }
            if (!flag) SERVICE_NOT_CONNECTED else CONNECT_INITIATED
        } else {
            SERVICE_ALREADY_CONNECTED
        }
    }

    /**
     * Fills the shared WorkSpaceSyncRequest instance in place and serializes it with Gson.
     * blockStatus is first set false and then overwritten from BLOCK_COMMAND. emailAccountType is
     * OUTLOOK when IS_OUTLOOK is true and GSUITE otherwise.
     */
    fun createSyncRequest(): String? {
        WorkSpaceSyncRequest.getInstance().buildVersion = getVersionName()
        WorkSpaceSyncRequest.getInstance().workSpaceActivationStatus = "ACTIVATED"
        WorkSpaceSyncRequest.getInstance().blockStatus = false
        WorkSpaceSyncRequest.getInstance()
            .emailUserName = AppUtils.readStringPreference(mContext, "USER_NAME")
        WorkSpaceSyncRequest.getInstance().blockStatus = AppUtils.readFlagOrDefault(
            mContext, "BLOCK_COMMAND", false
        )
        if (AppUtils.readBooleanPreference(mContext, "IS_OUTLOOK")) {
            WorkSpaceSyncRequest.getInstance().emailAccountType = "OUTLOOK"
        } else {
            WorkSpaceSyncRequest.getInstance().emailAccountType = "GSUITE"
        }
        val gson = Gson()
        val syncData = gson.toJson(WorkSpaceSyncRequest.getInstance())
        AppLogger.log(TAG, "createSyncRequest(): syncData : $syncData", null)
        return syncData
    }

    /**
     * Unbinds only when the proxy is set. A bind still pending is left alone, and queued statuses
     * stay queued.
     */
    fun disconnect() {
        if (MDMService != null) {
            mContext.unbindService(ixvetraMDMServiceConnection)
            mIsServiceBound = false
            MDMService = null
        }
    }

    /**
     * Dispatches an id from the MDM side. 5001 to 5004 and 5012 change configuration, the command
     * ids go to processCommands(), 5011 downloads a file, 5013 exports logs, and 5015 and 5016
     * handle web violation replies. Unlisted ids are ignored.
     */
    fun processConfigurations(configId: Int, bundle: Bundle) {
        when (configId) {
            5001 -> getMSecureAllConfigData(mContext, bundle)
            5002 -> getMSecurePolicyConfigData(mContext, bundle)
            5003 -> getMSecureProfileConfigData(mContext, bundle)
            5004 -> revokeMSecureProfileConfigData(mContext, bundle)
            5012 -> getMSuiteCompanyData(mContext, bundle)
            5000, 5006, 5007, 5009, 5008, 5010 -> processCommands(
                configId
            )
            5011 -> processSendFileCommand(bundle)
            5013 -> {
                // Writes the stored log entries, one batch at a time, to a log file
                var fileName = "workSpace.txt"
                if (AppLogger.isInitialized()) {
                    if (TextUtils.isEmpty("workSpace.txt")) {
                        fileName = (LogTimestamp.now() + ".txt").replace(Regex("[^a-zA-Z0-9_\\\\-\\\\.]"), "_")
                    }
                    var logCount: Int
                    if (!AppLogger.isInitialized()) {
                        logCount = 0
                    } else {
                        val logDatabase = AppLogger.logStore.dataSource as LogDatabase
                        logDatabase.open()
                        logCount = LogQueries.getCount(logDatabase.database)
                    }
                    // logCount is the row count read before the loop. Each pass counts down by one
                    // whatever its fetch returns, so the loop runs once per row counted at the
                    // start; with 3 rows it makes 3 passes.
                    while (logCount != 0) {
                        var logs: List<LogEntry>? = ArrayList()
                        if (AppLogger.isInitialized()) {
                            val logDatabase = AppLogger.logStore.dataSource as LogDatabase
                            logDatabase.open()
                            // An OutOfMemoryError or exception from the fetch leaves logs null, so
                            // that pass writes nothing but still counts down.
                            try {
                                logs = LogQueries.getLogs(logDatabase.database, 1)
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                logs = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                logs = null
                            }
                        }
                        if (logs != null && !logs.isEmpty()) {
                            val messages = ArrayList<String>()
                            for (logEntry in logs) {
                                messages.add(logEntry.message)
                            }
                            val file = LogFileWriter.writeLogs(mContext, messages, fileName)
                            // Entries are deleted only after writeLogs returns a file, so a failed
                            // write leaves them stored for a later export.
                            if (file != null) {
                                AppLogger.logStore.deleteLogs(logs)
                                AppLogger.info("HyperLog", "Log File has been created at " + file.absolutePath)
                            }
                        }
                        logCount--
                    }
                }
            }
            // Parses the server reply, and a null apiResponseStatus throws at !!. On SUCCESS,
            // compared case-insensitively, all stored violation reports are deleted.
            5015 -> {
                val status = bundle.getString("data")
                val violationResponse =
                    Gson().fromJson(status, WebViolationResponse::class.java)
                if (violationResponse.apiResponseStatus!!.equals("SUCCESS", true)) {
                    val datbase = ViolateReportDataBase.getInstance(mContext)
                    val violationDao = datbase.violateReportDao() as ViolationReportDaoImpl
                    // The shared prepared statement is released in finally even if the delete
                    // throws. endTransaction rolls back unless setTransactionSuccessful was
                    // reached.
                    val statement = violationDao.__preparedStmtOfDeleteAllData.acquire()
                    violationDao.__db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        violationDao.__db.setTransactionSuccessful()
                    } finally {
                        violationDao.__db.endTransaction()
                        violationDao.__preparedStmtOfDeleteAllData.release(statement)
                    }
                }
            }
            // When "data" equals SUCCESS, the stored violations are sent as status 5014. The list
            // is an empty string when no rows exist and is checked with CommonUtils.isNullOrEmpty
            // before sending. A missing "data" throws at !!.
            5016 -> {
                val statusWebViolations = bundle.getString("data")
                if (statusWebViolations!!.equals("SUCCESS", true)) {
                    val violationsList = sendWebViolationReportRequest()
                    if (!CommonUtils.isNullOrEmpty(violationsList)) {
                        sendStatusFor(5014, violationsList)
                    }
                }
            }
        }
    }

    /**
     * Registers a new IxvetraMDMReceiver for the com.ixvetra.mdm.broadcast action on the
     * AppContext context, and only logs a failure. A second call replaces the static reference, so
     * unRegisterBroadcast() then reaches only the latest receiver.
     */
    fun registerBroadcast() {
        try {
            ixvetraMDMReceiver = IxvetraMDMReceiver()
            val filter = IntentFilter()
            filter.addAction("com.ixvetra.mdm.broadcast")
            AppContext.instance.context.registerReceiver(ixvetraMDMReceiver, filter)
            AppLogger.log(TAG, "inside registerBroadcast() ::", null)
        } catch (ex: Exception) {
            AppLogger.log(TAG, "Exception :registerBroadcast::" + ex.message, null)
        }
    }

    /**
     * Sends one status to the service, or queues it and calls connect() when the service is
     * unbound. Once bound, the id is removed from the queue and wrapped as JSON. 5005 carries only
     * id, while 5000, 5014, 5017 and 5018 carry data and id. Any other id sends the empty object
     * "{}". For example, sendStatusFor(5014, list) while unbound queues 5014, and
     * onServiceConnected resends it with that list.
     */
    fun sendStatusFor(eventId: Int, data: Any?) {
        if (MDMService == null || !mIsServiceBound) {
            connect()
            if (!statusEvents.contains(eventId)) {
                statusEvents.add(eventId)
            }
            statusData[eventId] = data
            return
        }
        if (statusEvents.contains(eventId)) {
            statusEvents.removeAt(statusEvents.indexOf(eventId))
        }
        val jsonObject = JSONObject()
        when (eventId) {
            5000 -> try {
                // JSONObject.put with a null value removes the key, so null data yields a JSON
                // object holding only id.
                jsonObject.put("data", data)
                jsonObject.put("id", eventId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            5005 -> try {
                jsonObject.put("id", eventId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            5014 -> try {
                jsonObject.put("data", data)
                jsonObject.put("id", eventId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            5017 -> try {
                jsonObject.put("data", data)
                jsonObject.put("id", eventId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            5018 -> try {
                jsonObject.put("data", data)
                jsonObject.put("id", eventId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        setStatus(jsonObject.toString())
    }

    /**
     * Copies each stored violation's url, count and date into WebViolationReport objects and
     * returns them as a Gson JSON array. With no stored rows it returns an empty string rather
     * than "[]".
     */
    fun sendWebViolationReportRequest(): String? {
        val webViolationReports: MutableList<WebViolationReport?> = ArrayList<WebViolationReport?>()
        val datbase = ViolateReportDataBase.getInstance(mContext)
        val violationDao = datbase.violateReportDao() as ViolationReportDaoImpl
        val webViolationReport = violationDao.all
        if (webViolationReport != null && webViolationReport.size > 0) {
            for (i in webViolationReport.indices) {
                val violateReport = WebViolationReport()
                violateReport.setUrl(webViolationReport[i].url)
                violateReport.setVcnt(webViolationReport[i].violationCount)
                violateReport.setVdate(webViolationReport[i].violationDate)
                webViolationReports.add(violateReport)
            }
            val gson = Gson()
            val webviolationsList = gson.toJson(webViolationReports)
            return webviolationsList
        }
        return ""
    }

    /**
     * Passes the JSON string to the service over binder, and sends nothing when the proxy or data
     * is null. Any exception from the call is discarded, so a failed send is neither retried nor
     * queued.
     */
    fun setStatus(data: String?) {
        if (MDMService != null && data != null) {
            try {
                MDMService?.sendString(data)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Like disconnect(), but first asks the system to stop the MDM service, using the intent from
     * the last connect().
     */
    fun stop() {
        if (MDMService != null) {
            mContext.stopService(mIxvetraMDMIntent)
            mContext.unbindService(ixvetraMDMServiceConnection)
            mIsServiceBound = false
            MDMService = null
        }
    }

    /**
     * Unregisters and clears the receiver from registerBroadcast(). If unregisterReceiver throws,
     * the failure is logged and the reference is kept.
     */
    fun unRegisterBroadcast() {
        try {
            if (ixvetraMDMReceiver != null) {
                AppLogger.log(TAG, "inside unRegisterBroadcast()::", null)
                AppContext.instance.context.unregisterReceiver(ixvetraMDMReceiver)
                ixvetraMDMReceiver = null
            }
        } catch (ex: Exception) {
            AppLogger.log(TAG, "Exception :unRegisterBroadcast::" + ex.message, null)
        }
    }
}
